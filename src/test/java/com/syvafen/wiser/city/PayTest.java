/*
 * Drives the app on a device through paying a shop, reading view texts by id and comparing the
 * toasts and the requests the replacement server logs as whole lists. Most tests start from
 * payScreen or application, which open the shop's pay screen or the merchant form for 13800000000
 * from Session.loggedIn. Calls to serverLog() or toasts() whose results go unused empty those
 * buffers, so the next read holds only what follows. Payment outcomes come from static test hooks
 * on the Alipay and WeChat SDK classes, which the @After method puts back after each test.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syvafen.wiser.city.Session.shown;
import static com.syvafen.wiser.city.Session.text;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.syvafen.wiser.city.activity.EnsurePayActivity;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.MyTradeActivity;
import com.syvafen.wiser.city.activity.SupplierApplyActivity;
import com.syvafen.wiser.city.activity.SupplierDetailActivity;
import com.syvafen.wiser.city.activity.TradeDetailActivity;
import com.syvafen.wiser.city.utils.FloatUtils;
import com.syvafen.wiser.city.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import replacement.device.Device;
import replacement.device.DeviceRunner;
import replacement.server.ReplacementServer;

/** J19, J21-J23: paying a shop with points, Alipay or WeChat Pay; the bills; an order and its rating; the merchant application. */
@RunWith(DeviceRunner.class)
public class PayTest {

    /**
     * Restores the static hooks after every test: a null Alipay result, which the tests see as the
     * 支付失败 toast, the WeChat code -2, which shows 支付取消, and no bill id in FloatUtils. Without
     * this, one test's payment outcome would carry into the next.
     */
    @After
    public void restorePayment() {
        PayTask.setResultForTests(null);
        WXAPIFactory.setPayErrCodeForTests(-2);
        FloatUtils.bill_id = null;
    }

    /** The 买单 screen of 小龙坎火锅 (discount 0.9), reached from its shop page by 13800000000 (120 points). */
    private static Device payScreen() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("小龙坎火锅(滨湖店)");
        device.tap("买单");
        return device;
    }

    /** The sums the pay screen shows: the amount to pay and the pay button. */
    private static String sums(Device device) {
        // Joined with a space so one assertEquals checks both texts, for example "0.0
        // 返0.0积分,确认买单".
        return text(device, "input_money") + " " + text(device, "pay");
    }

    /** What the confirmation screen shows: total, points used, cash part. */
    private static String confirmed(Device device) {
        return text(device, "all_money") + " " + text(device, "use_score") + " " + text(device, "true_money");
    }

    /** The payment provider's notify for a shop bill, as the server receives it. */
    private static String notifyPaid(int billId) throws IOException {
        // Opens the server's notify URL with the bill number as out_trade_no and returns the body
        // as text. The cash test shows that the first notify of a bill gives "success", while a
        // repeat or an unknown bill gives "fail".
        try (InputStream in = new URL(ReplacementServer.start().rootUrl() + "notify?out_trade_no=" + billId).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * photos() and the byte comparison in the merchant test both resolve names here, so a written
     * file and its later check point at the same path in the public Pictures folder.
     */
    private static File picture(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    /** 商家入驻 from the 我的 tab, its form filled in (no photos, no area yet). */
    private static Device application() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("我的");
        device.tap("商家入驻");
        // Each pair is a view id and the text typed into it. The check test empties these same ids
        // one at a time and expects each id's own warning.
        String[][] fields = {{"hezuo_company", "合肥小吃店"}, {"hezuo_mobile", "13812345678"}, {"hezuo_ID", "340104199001011234"},
                {"hezuo_name", "工商银行"}, {"hezuo_address", "滨湖支行"}, {"hezuo_acount", "6222020202020202"}, {"hezuo_hold_name", "张三"}};
        for (String[] field : fields) device.type(field[0], field[1]);
        return device;
    }

    /** On 去上传, picks each given picture (licence, ID back, ID front) and confirms. */
    private static void photos(Device device, String... pictures) throws IOException {
        device.tap("去上传");
        // Picker targets, used in the order the pictures are passed. Fewer than three pictures
        // leaves the later slots empty.
        String[] takes = {"ruzhu_photo_iv_takeyyzz", "ruzhu_photo_iv_takessfzf", "ruzhu_photo_iv_takessfzz"};
        for (int i = 0; i < pictures.length; i++) {
            // The Pictures folder may not exist yet, so its directories are created before the
            // file is written.
            picture(pictures[i]).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(picture(pictures[i]))) {
                // The width grows by 10 per slot (20, 30, 40), so each PNG has different bytes and
                // a byte comparison can tell which upload holds which slot's file.
                Bitmap.createBitmap(20 + 10 * i, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            device.tap(takes[i]);
            device.tap(pictures[i]);
            device.tap("完成");
        }
        // Submits the photo screen and then drains the log, so the form test reads only the
        // requests of its own submit.
        device.tap("ruzhu_photo_btn_submit");
        device.serverLog();
    }

    @Test
    public void pointsCoverTheBillWithoutAPaymentAppAndTheOrderOpens() {
        // A fresh session, so 买单 first leads to the login screen. After login the shop page is
        // back and 买单 is tapped again.
        Device device = Session.fresh();
        device.launch();
        device.tap("小龙坎火锅(滨湖店)");
        device.tap("买单");
        assertTrue(device.top() instanceof LoginActivity);
        device.type("activity_login_et_name", "13800000000");
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        device.tap("买单");
        assertEquals("小龙坎火锅(滨湖店) 可用积分  120.0分", text(device, "name") + " " + text(device, "score"));
        device.type("person", "100");
        // A bill of 100 against 120 points: once points are ticked, they cover everything, so
        // nothing is left to pay and nothing is returned.
        device.tap("cb_score");
        assertEquals("0.0 返0.0积分,确认买单", sums(device));
        device.tap("pay");
        assertEquals("¥100.0 100.0分 ¥0.0", confirmed(device));
        // Drains the log so the next read holds only the pay request and the bill detail request.
        device.serverLog();
        device.tap("pay");
        // With money=0.0 the app goes straight from supplier/pay to user/bdetail for the new bill,
        // without calling Alipay. way=1 is the Alipay choice that was left selected.
        assertEquals("[POST supplier/pay supplier_id=1 money=0.0 integral=100.0 total=100.0 way=1 -> 1, POST user/bdetail bill_id=5 -> 1]",
                device.serverLog().toString());
        assertTrue(device.top() instanceof TradeDetailActivity);
        assertEquals("¥100.00 ¥0.00 100分 0分", text(device, "total") + " " + text(device, "money") + " " + text(device, "cut_money") + " " + text(device, "integral"));
        device.back();
        assertTrue(device.top() instanceof SupplierDetailActivity);
        device.tap("买单");
        // 100 of the 120 points were spent, leaving 20.
        assertEquals("可用积分  20.0分", text(device, "score"));
        device.type("person", "20");
        device.tap("cb_score");
        device.tap("pay");
        // Switching to WeChat makes way=2, but points still cover the bill, so the payment app is
        // skipped and the bill opens.
        device.tap("layout_weixin");
        device.tap("pay");
        assertTrue(device.serverLog().contains("POST supplier/pay supplier_id=1 money=0.0 integral=20.0 total=20.0 way=2 -> 1"));
        assertTrue(device.top() instanceof TradeDetailActivity);
        device.back();
        device.tap("买单");
        // The whole balance is now used up.
        assertEquals("可用积分  0.0分", text(device, "score"));
    }

    @Test
    public void cashGoesThroughAlipayOrWeChatAndIsPaidWhenTheProviderNotifies() throws IOException {
        // A bill of 200 with 20 excluded and 120 points; the confirm screen shows cash of 200 −
        // 120 = 80.
        Device device = payScreen();
        device.type("person", "200");
        device.type("person_nor", "20");
        device.tap("cb_score");
        device.tap("pay");
        assertEquals("¥200.0 120.0分 ¥80.0", confirmed(device));
        device.serverLog();
        device.tap("pay");
        // The Alipay hook is null here, which gives 支付失败. The bill is still posted, and the pay
        // button stays enabled for another try.
        assertEquals("[支付失败]", device.toasts().toString());
        assertEquals("[POST supplier/pay supplier_id=1 money=80.0 integral=120.0 total=200.0 way=1 exclude=20 -> 1]", device.serverLog().toString());
        assertTrue(device.find("pay").isEnabled());
        device.tap("layout_weixin");
        device.tap("pay");
        assertTrue(device.serverLog().contains("POST supplier/pay supplier_id=1 money=80.0 integral=120.0 total=200.0 way=2 exclude=20 -> 1"));
        // WeChat with the default code -2 ends on 支付取消. pay_ensure goes back to the confirm screen
        // with pay enabled.
        assertEquals("支付取消", text(device, "pay_result"));
        device.tap("pay_ensure");
        assertTrue(device.top() instanceof EnsurePayActivity);
        assertTrue(device.find("pay").isEnabled());
        // Code 0 is a WeChat success. Each tap of pay posts its own supplier/pay, so the bill that
        // opens is the third one, 7.
        WXAPIFactory.setPayErrCodeForTests(0);
        device.tap("pay");
        assertTrue(device.top() instanceof TradeDetailActivity);
        assertEquals("7", device.top().getIntent().getStringExtra("id"));
        // Returned points are (80 − 20) × 0.1 = 6: the cash part above the excluded 20, at the
        // shop's rate of 10 per 100.
        assertEquals("¥80.00 120分 6分", text(device, "money") + " " + text(device, "cut_money") + " " + text(device, "integral"));
        device.back();
        assertTrue(device.top() instanceof SupplierDetailActivity);
        // The first notify for bill 7 is accepted. The same notify again is refused, and so is one
        // for the unknown bill 99.
        assertEquals("success fail fail", notifyPaid(7) + " " + notifyPaid(7) + " " + notifyPaid(99));

        device.tap("买单");
        // The balance is now the 6 points returned on bill 7.
        assertEquals("可用积分  6.0分", text(device, "score"));
        device.type("person", "200");
        device.type("person_nor", "20");
        device.tap("cb_score");
        // Only 6 points apply, so 200 − 6 = 194 is left to pay, which returns (194 − 20) × 0.1 =
        // 17.4.
        assertEquals("¥194.0 返17.4积分,确认买单", sums(device));
        device.tap("pay");
        // Alipay status 8000 gives the 支付结果确认中 toast and keeps the confirm screen. 9000 is a
        // success and opens the bill.
        PayTask.setResultForTests("resultStatus={8000};memo={};result={}");
        device.tap("pay");
        assertEquals("[支付结果确认中]", device.toasts().toString());
        PayTask.setResultForTests("resultStatus={9000};memo={};result={}");
        device.tap("pay");
        assertEquals("[支付成功]", device.toasts().toString());
        assertTrue(device.top() instanceof TradeDetailActivity);
        device.back();
        assertTrue(device.top() instanceof SupplierDetailActivity);
    }

    @Test
    public void amountChecksAndThePointsMaths() {
        Device device = payScreen();
        // The shop's return rule reads 10 points per 100.
        assertEquals("满100返现10.0积分", text(device, "fan"));
        device.tap("pay");
        // An empty amount is refused before the confirm screen.
        assertEquals("[请输入金额]", device.toasts().toString());
        device.type("person", "50");
        device.type("person_nor", "80");
        // An amount of 50 below the excluded 80 returns 0 on the button, and it is refused on tap.
        assertEquals("50 返0积分,确认买单", sums(device));
        device.tap("pay");
        assertEquals("[输入金额不能小于不参与优惠金额]", device.toasts().toString());
        assertFalse(device.top() instanceof EnsurePayActivity);
        device.type("person_nor", "");
        device.type("person", "33.3");
        // With nothing excluded, 33.3 returns 33.3 × 0.1 = 3.33.
        assertEquals("33.3 返3.33积分,确认买单", sums(device));
        device.type("person", "200");
        device.type("person_nor", "20");
        // Without points, (200 − 20) × 0.1 = 18.0.
        assertEquals("200 返18.0积分,确认买单", sums(device));
        device.tap("cb_score");
        // With 120 points, 200 − 120 = 80 is left to pay, which returns (80 − 20) × 0.1 = 6.0.
        assertEquals("¥80.0 返6.0积分,确认买单", sums(device));
        device.type("person", "100");
        device.type("person_nor", "30");
        // Points are capped at the part outside the exclusion: 100 − 30 = 70 are used and 30 is
        // paid in cash. That returns (30 − 30) × 0.1 = 0, and the confirm screen shows the same
        // split.
        assertEquals("30 返0.0积分,确认买单", sums(device));
        device.tap("pay");
        assertEquals("¥100.0 70.0分 ¥30.0", confirmed(device));
        device.back();
        device.tap("cb_score");
        // Unticking points after coming back restores the full 100, which returns (100 − 30) × 0.1
        // = 7.0.
        assertEquals("100 返7.0积分,确认买单", sums(device));
    }

    @Test
    public void billsComePageByPageAndRefreshFromTheFirst() throws IOException {
        Device device = payScreen();
        device.type("person", "10");
        // The first tap opens the confirm screen. With the Alipay hook at null, each later tap
        // posts a new bill and stays on that screen, giving nine bills of 10.
        device.tap("pay");
        for (int i = 0; i < 9; i++) device.tap("pay");
        // The test expects those nine bills to be numbered 5 to 13, and each notify marks one of
        // them paid.
        for (int bill = 5; bill <= 13; bill++) assertEquals("success", notifyPaid(bill));
        device.back();
        device.back();
        device.back();
        device.tap("我的");
        device.serverLog();
        device.tap("交易记录");
        // Opening the records loads page 1 only, which shows 10 items.
        assertEquals("[POST user/bill page=1 -> 1]", device.serverLog().toString());
        assertEquals(10, shown(device, "item_trade_money").size());
        BGARefreshLayout refresh = (BGARefreshLayout) device.find("bgaRefreshLayout");
        // Two load-more pulls request pages 2 and 3. settle lets each request finish before the
        // next pull.
        refresh.beginLoadingMore();
        device.settle();
        refresh.beginLoadingMore();
        device.settle();
        assertEquals("[POST user/bill page=2 -> 1, POST user/bill page=3 -> 1]", device.serverLog().toString());
        List<String> moneys = shown(device, "item_trade_money");
        // The list is sorted as strings, so ¥170.00 comes before ¥90.00. The expected list is
        // built in that order: nine of ¥10.00, then the other two, 11 items over the three pages.
        Collections.sort(moneys);
        List<String> all = new ArrayList<>(Collections.nCopies(9, "¥10.00"));
        all.addAll(Arrays.asList("¥170.00", "¥90.00"));
        assertEquals(all, moneys);
        assertTrue(shown(device, "item_trade_integral").contains("积分抵扣30分"));
        assertTrue(shown(device, "item_trade_score").containsAll(Arrays.asList("未评价", "评分 5.0")));
        // A refresh starts again at page 1 and replaces the list, bringing it back to 10 items
        // rather than adding them to the 11.
        refresh.beginRefreshing();
        device.settle();
        assertEquals("[POST user/bill page=1 -> 1]", device.serverLog().toString());
        assertEquals(10, shown(device, "item_trade_money").size());
    }

    @Test
    public void anOrderIsRatedWithAtLeastOneStarOnce() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("我的");
        device.tap("交易记录");
        device.tap("小龙坎火锅(滨湖店)");
        // A bill of 200, of which 30 was paid in points and 170 in cash, with 17 points returned.
        assertEquals("¥200.00 ¥170.00 30分 17分", text(device, "total") + " " + text(device, "money") + " " + text(device, "cut_money") + " " + text(device, "integral"));
        RatingBar rating = (RatingBar) device.find("rating");
        // An already rated bill shows its 5 stars read-only and has no submit button.
        assertEquals(5.0f, rating.getRating(), 0);
        assertFalse(rating.isEnabled());
        assertNull(device.findOrNull("btn_e"));
        device.back();
        device.tap("星光影城");
        device.serverLog();
        // Submitting with no stars is refused, and no request is sent.
        device.tap("btn_e");
        assertEquals("[评价不能低于一星]", device.toasts().toString());
        // Tapping the bar sets 3 stars, as the posted score=3.0 shows. The submit then returns to
        // the records list.
        device.tap("rating");
        device.tap("btn_e");
        assertEquals("[感谢您的评价]", device.toasts().toString());
        assertEquals("[POST user/evaluate bill_id=2 score=3.0 -> 1]", device.serverLog().toString());
        assertTrue(device.top() instanceof MyTradeActivity);
        ((BGARefreshLayout) device.find("bgaRefreshLayout")).beginRefreshing();
        device.settle();
        // After a refresh the new score shows beside the existing one. Reopening the bill finds no
        // submit button, so a bill is rated only once.
        assertEquals("[评分 3.0, 评分 5.0]", shown(device, "item_trade_score").toString());
        device.tap("星光影城");
        assertNull(device.findOrNull("btn_e"));
    }

    @Test
    public void merchantApplicationUploadsThreePhotosAndTheArea() throws IOException {
        Device device = application();
        // The three files go to the three slots in this order, and the request's bfimg, bsimg and
        // btimg follow the same order.
        photos(device, "id_back.png", "id_front.png", "licence.png");
        device.tap("layout_province");
        device.tap("蜀山区");
        device.tap("确定");
        // Picking 蜀山区 fills province, city and district, which the request sends as three separate
        // fields.
        assertEquals("安徽省合肥市蜀山区", text(device, "province"));
        device.tap("hezuo_btn_submit");
        assertEquals("[已提交商家入驻,请等待审核]", device.toasts().toString());
        assertFalse(device.top() instanceof SupplierApplyActivity);
        List<String> log = device.serverLog();
        assertEquals(1, log.size());
        // Each image group must be u1 followed by digits and .png. The three groups capture the
        // stored names in slot order.
        Matcher m = Pattern.compile("POST supplier/create name=合肥小吃店 idcard=340104199001011234 mobile=13812345678 card_name=工商银行 card_bank=滨湖支行 "
                + "card_account=6222020202020202 card_bank_name=张三 bfimg=(u1\\d+\\.png) bsimg=(u1\\d+\\.png) btimg=(u1\\d+\\.png) "
                + "province=安徽省 city=合肥市 district=蜀山区 -> 1").matcher(log.get(0));
        assertTrue(log.get(0), m.matches());
        // Uploads land in a bucket folder under the oss.dir system property. Each stored file must
        // equal its picked file byte for byte, and the three names must differ.
        File bucket = new File(System.getProperty("oss.dir"), "chenshitong");
        String[] picked = {"id_back.png", "id_front.png", "licence.png"};
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(Files.readAllBytes(picture(picked[i]).toPath()), Files.readAllBytes(new File(bucket, m.group(i + 1)).toPath()));
        }
        assertEquals(3, Arrays.asList(m.group(1), m.group(2), m.group(3)).stream().distinct().count());
    }

    @Test
    public void merchantApplicationChecksEachPartAndAFailedUpload() throws IOException {
        Device device = application();
        // One photo of three is refused, and back returns to the form with its fields kept.
        photos(device, "a.png");
        assertEquals("[上传照片不得为空]", device.toasts().toString());
        device.back();
        // Each field is paired with its own warning, and the four bank fields share one. Each
        // field is emptied, submitted and restored, so only one check fails at a time.
        String[][] emptied = {{"hezuo_company", "请填写公司名称"}, {"hezuo_mobile", "请填写联系号码"}, {"hezuo_ID", "请填写身份证号"},
                {"hezuo_name", "请填写完整的银行卡信息"}, {"hezuo_address", "请填写完整的银行卡信息"},
                {"hezuo_acount", "请填写完整的银行卡信息"}, {"hezuo_hold_name", "请填写完整的银行卡信息"}};
        for (String[] field : emptied) {
            String kept = text(device, field[0]);
            device.type(field[0], "");
            device.tap("hezuo_btn_submit");
            assertEquals("[" + field[1] + "]", device.toasts().toString());
            device.type(field[0], kept);
        }
        device.tap("hezuo_btn_submit");
        // With every field filled, the next check is the photos.
        assertEquals("[请上传照片]", device.toasts().toString());

        photos(device, "a.png", "b.png", "c.png");
        device.tap("hezuo_btn_submit");
        // The photos are present, but the area is missing.
        assertEquals("[请填写地区]", device.toasts().toString());
        device.tap("layout_province");
        device.tap("确定");
        // Confirming the area picker without a choice takes 包河区.
        assertEquals("安徽省合肥市包河区", text(device, "province"));
        // Deleting a picked file before submit makes its upload fail: a toast appears, no server
        // request is sent, and the form stays open.
        assertTrue(picture("b.png").delete());
        device.tap("hezuo_btn_submit");
        assertEquals("[上传图片失败，请重试]", device.toasts().toString());
        assertEquals("[]", device.serverLog().toString());
        assertTrue(device.top() instanceof SupplierApplyActivity);
        // Three new files let the submit go through.
        photos(device, "d.png", "e.png", "f.png");
        device.tap("hezuo_btn_submit");
        assertEquals("[已提交商家入驻,请等待审核]", device.toasts().toString());
    }

    @Test
    public void payWaitsForItsShopAndTakesALoneDecimalPointForNoAmount() {
        Device device = Session.loggedIn("13800000000");
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("id", "99");
        // Opening the pay screen directly with an unknown shop id shows 商家不存在, and tapping pay
        // then does not reach the confirm screen.
        device.open("PaySupplierActivity", extras);
        assertEquals("[商家不存在]", device.toasts().toString());
        device.type("person", "10");
        device.tap("pay");
        assertFalse(device.top() instanceof EnsurePayActivity);
        extras.putString("id", "1");
        device.open("PaySupplierActivity", extras);
        // A lone "." in both amount fields counts as 0: the sums show 0.0, and the amount is
        // refused as empty.
        device.type("person", ".");
        device.type("person_nor", ".");
        device.tap("cb_score");
        assertEquals("0.0 返0.0积分,确认买单", sums(device));
        device.tap("pay");
        assertEquals("[请输入金额]", device.toasts().toString());
    }

    @Test
    public void aFailedPageOfBillsIsAskedForAgain() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("我的");
        device.tap("交易记录");
        device.serverLog();
        // The next user/bill request fails with 500 and is logged without a page. The following
        // swipe asks for page 2 again, so the failed page was not counted as loaded.
        ReplacementServer.start().failNext("user/bill");
        device.swipe("recyclerView", "up");
        device.swipe("recyclerView", "up");
        assertEquals("[POST user/bill -> 500, POST user/bill page=2 -> 1]", device.serverLog().toString());
    }
}
