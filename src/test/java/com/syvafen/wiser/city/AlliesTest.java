/*
 * Walks the allies features as a logged-in user against the replacement server: the allies
 * dashboard and its two levels, one ally's orders, the income overview with its date filter,
 * withdrawals and the accounts they go to, withdrawal and points history, promotion with its QR
 * code and share buttons, and binding an inviter. The helpers reach each screen, flatten a list
 * row or dashboard into one line of text, and pull a list for its next page. Assertions read
 * rendered texts, the server log through Session.log, toasts and preferences. Share results and
 * the WeChat sign-in answer are static switches set by some tests, so the after-method puts them
 * back, together with the chat account and name a registration test creates.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syvafen.wiser.city.Session.log;
import static com.syvafen.wiser.city.Session.text;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.easemob.chat.EMChatService;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.j256.ormlite.dao.Dao;
import com.syvafen.wiser.city.activity.BandingActivity;
import com.syvafen.wiser.city.activity.MainActivity;
import com.syvafen.wiser.city.activity.MengYouActivity;
import com.syvafen.wiser.city.activity.SecondMengyouActivity;
import com.syvafen.wiser.city.activity.TixianActivity;
import com.syvafen.wiser.city.base.MyApplication;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import replacement.device.Device;
import replacement.device.DeviceRunner;
import replacement.server.ReplacementServer;

/** J61-J69: allies at two levels, the income overview, withdrawals and their accounts, points, promotion and the inviter. */
@RunWith(DeviceRunner.class)
public class AlliesTest {

    /** Undoes what outlives a test: the share and sign-in answers, and the chat account and name of a registered user (u6). */
    @After
    public void restoreShareSignInAndChat() throws Exception {
        // Turns share success off and clears the sign-in answer, so a WeChat sign-in is cancelled
        // unless a test supplies a profile.
        ShareAction.setSharedForTests(false);
        UMShareAPI.setAuthDataForTests(null);
        EMChatService.removeAccount("u6");
        Dao<EaseAccount, Integer> names = DataBaseHelper.getHelper(MyApplication.context).getEaseDao();
        // Deletes the local chat-name row saved for u6 at registration; removing only the chat
        // account would leave it in the table.
        names.delete(names.queryForEq("ease_id", "u6"));
    }

    /** Logged in, on tab 盟友 (EarnMoneyFragment) with its invite pop-up closed. */
    private static Device alliesTab(String mobile) {
        Device device = Session.loggedIn(mobile);
        device.launch();
        device.tap("盟友");
        // Closes the invite pop-up that covers the tab, so later taps reach the tab itself.
        device.tap("close");
        return device;
    }

    /** Logged in, on the screen of an entry of tab 我的. */
    private static Device mine(String mobile, String entry) {
        Device device = Session.loggedIn(mobile);
        device.launch();
        device.tap("我的");
        device.tap(entry);
        return device;
    }

    /** The withdraw screen, reached from tab 盟友's 提现. */
    private static Device withdraw(String mobile) {
        Device device = alliesTab(mobile);
        device.tap("right");
        // Reading the log drops the requests made on the way in, so checks on this screen see only
        // its own requests.
        device.serverLog();
        return device;
    }

    /** The texts of the list row that shows this text, space-separated. */
    private static String row(Device device, String shown) {
        View v = device.find(shown);
        // Climbs from the matched view to the direct child of the RecyclerView, which is the whole
        // row; the loop needs such an ancestor to stop.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return texts(v).trim();
    }

    private static String texts(View v) {
        // Depth-first: each TextView adds a space and its text and other leaf views add nothing,
        // so TextViews "a", "", "b" give " a  b". Empty TextViews still add a space, which is why
        // some expected rows hold runs of spaces; row() trims only the leading one.
        if (v instanceof ViewGroup) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
            return out.toString();
        }
        return v instanceof TextView ? " " + ((TextView) v).getText() : "";
    }

    /** Pulls the list of this refresh layout up for its next page. */
    private static void loadMore(Device device, String id) {
        ((BGARefreshLayout) device.find(id)).beginLoadingMore();
        // Settled before returning, because callers check the log and toasts right after.
        device.settle();
    }

    /** An allies dashboard's figures: allies, withdrawable money with its label, unsettled commissions. */
    private static String figures(Device device) {
        // The money view's parent is flattened, not the view alone, so its label comes along,
        // giving for example "3人 88.50元 可提现 2.00元".
        return text(device, "people") + texts((View) device.find("money").getParent()) + " " + text(device, "last");
    }

    @Test
    public void dashboardShowsAlliesAtTwoLevelsAndPagesThem() {
        Device device = alliesTab("13800000000");
        // the withdrawable money (valid_money) is what 提现 hands on as 可提现
        assertEquals("3人 88.50元 可提现 2.00元", figures(device));
        // Read once, since the three requests sent on opening can be logged in any order.
        String log = log(device);
        // the three requests run at once, so they may reach the server in any order
        assertTrue(log.contains("POST user/ally/home page=1 -> 1") && log.contains("POST user/ally/list level=1 page=1 -> 1")
                && log.contains("POST user/ally/list level=2 page=1 -> 1"));
        // Each level's tab label carries its count: two first-level allies and one second-level.
        assertTrue(device.findOrNull("一级盟友(2)") != null && device.findOrNull("二级盟友(1)") != null);
        assertEquals("赵六 一级盟友 盟友0人   订单1笔 2026-04-20 15:00 收益 2.00元", row(device, "赵六"));
        assertEquals("李四 一级盟友 盟友1人   订单2笔 2026-02-10 10:00 收益 4.50元", row(device, "李四"));
        device.tap("二级盟友(1)");
        assertEquals("王五 二级盟友 盟友0人   订单1笔 2026-03-01 11:00 收益 5.00元", row(device, "王五"));
        device.tap("一级盟友(2)");
        loadMore(device, "BGARefreshLayout");
        // Page 2 of the first level comes back empty, so the app toasts that there is no more data
        // and keeps the first page's rows.
        assertEquals("[已无更多数据]", device.toasts().toString());
        assertTrue(log(device).contains("POST user/ally/list level=1 page=2 -> 1"));
        assertTrue(device.findOrNull("赵六") != null);
        device.tap("我的");
        device.tap("我的盟友");
        // The 我的盟友 entry of tab 我的 opens its own screen showing the same dashboard figures.
        assertTrue(device.top() instanceof MengYouActivity);
        assertEquals("3人 88.50元 可提现 2.00元", figures(device));
    }

    @Test
    public void anAllysOrdersThenTheAlliesTheyInvited() {
        Device device = mine("13800000000", "我的盟友");
        device.tap("李四");
        // Tapping an ally asks for their orders by ally_id, with ally_type giving their level.
        assertTrue(log(device).contains("POST user/ally/detail page=1 ally_id=2 ally_type=1 -> 1"));
        assertEquals("李四 订单数量:2笔 4.50元", text(device, "name") + " " + text(device, "count") + " " + text(device, "money"));
        // Each order row shows its time and commission; the header's total is the sum of the rows,
        // 1.50 + 3.00 = 4.50.
        assertEquals("2026-12-06 12:00 +1.50元", row(device, "2026-12-06 12:00"));
        assertEquals("2026-11-02 12:00 +3.00元", row(device, "2026-11-02 12:00"));
        loadMore(device, "BGARefreshLayout");
        assertEquals("[已无更多数据]", device.toasts().toString());
        assertTrue(log(device).contains("POST user/ally/detail page=2 ally_id=2 ally_type=1 -> 1"));
        device.tap("二级盟友");
        assertTrue(device.top() instanceof SecondMengyouActivity);
        // The 二级盟友 button lists the allies this ally invited, asked as level 2 with the ally's id.
        assertTrue(log(device).contains("POST user/ally/list level=2 page=1 ally_id=2 -> 1"));
        device.tap("王五");
        assertTrue(log(device).contains("POST user/ally/detail page=1 ally_id=3 ally_type=2 -> 1"));
        assertEquals("王五 订单数量:1笔 5.00元", text(device, "name") + " " + text(device, "count") + " " + text(device, "money"));
        // a second-level ally's own invitees are no allies of mine
        assertNull(device.findOrNull("common_right"));
    }

    @Test
    public void incomeOverviewFiltersByDateAndClearsAnUnsetBound() {
        Device device = Session.loggedIn("13800000000");
        device.open("MyFriendActivity", null);
        // Reads the texts of last, the parent of use with its label, shang and yong in that order.
        assertEquals("11.50 可提现 88.50 订单数 4 1 2", text(device, "last") + texts((View) device.find("use").getParent()) + " "
                + text(device, "shang") + " " + text(device, "yong"));
        // Loading the overview stores the withdrawable sum under extract in preferences.
        assertEquals("88.50", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("extract", ""));
        assertEquals("王五 商家 2026-12-01 18:00 +5.00元", row(device, "王五"));
        assertEquals("赵六 用户 2026-12-14 10:00 +2.00元", row(device, "赵六"));
        // Drops the opening requests so the filter's requests are checked alone.
        device.serverLog();
        // The date picker opens on today, so confirming without scrolling picks today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        device.tap("right");
        device.tap("start");
        device.tap("确定");
        assertEquals(today, text(device, "start"));
        device.tap("ensure");
        // Starting from today finds nothing: the toast, zero figures, and the rows from before are
        // removed.
        assertEquals("[无数据]", device.toasts().toString());
        assertTrue(log(device).contains("POST user/ally page=1 start=" + today + " -> 1"));
        assertEquals("0.00 0", text(device, "last") + " " + text(device, "how"));
        assertNull(device.findOrNull("王五"));
        // a new filter shows 不限 for the start again, so the start picked before is no longer sent
        device.tap("right");
        device.tap("end");
        device.tap("确定");
        device.tap("ensure");
        assertTrue(log(device).contains("POST user/ally page=1 end=" + today + " -> 1"));
        // With only an end date of today, the full figures are back.
        assertEquals("11.50 4", text(device, "last") + " " + text(device, "how"));
    }

    @Test
    public void withdrawsAllToAlipayFromTheAlliesTab() {
        Device device = withdraw("13800000000");
        assertEquals("88.50", text(device, "money"));
        // 全部提现 copies the whole withdrawable balance into the sum field.
        device.tap("全部提现");
        assertEquals("88.50", text(device, "edit_money"));
        device.tap("sure");
        assertEquals("[提现成功]", device.toasts().toString());
        assertTrue(log(device).contains("POST user/extract type=1 money=88.50 -> 1"));
        // A successful withdrawal returns to the main screen, where the balance reads zero.
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("0.00元", text(device, "money"));
    }

    @Test
    public void withdrawingNeedsASumABoundChannelAndEnoughBalance() {
        // This account has 20.00 to withdraw and no bound channel.
        Device device = withdraw("13900000000");
        assertEquals("20.00", text(device, "money"));
        device.tap("sure");
        device.type("edit_money", "5");
        device.tap("sure");
        device.tap("layout_weixin");
        device.tap("sure");
        // Three refusals in order: no sum, then Alipay unbound since it is the channel chosen on
        // opening, then WeChat unbound after switching; none reaches the server.
        assertEquals("[请输入金额, 请绑定支付宝账号, 请绑定微信账号]", device.toasts().toString());
        assertFalse(log(device).contains("extract"));
        // a first binding asks for no code
        device.tap("账户绑定");
        device.tap("ali");
        assertNull(device.findOrNull("code"));
        device.type("name", "李四");
        device.type("account", "lisi@example.com");
        device.tap("sure");
        assertEquals("[绑定成功]", device.toasts().toString());
        assertTrue(log(device).contains("POST user/bindc type=1 name=李四 account=lisi@example.com -> 1"));
        // Binding returns to the withdraw screen.
        assertTrue(device.top() instanceof TixianActivity);
        device.tap("layout_zhifubao");
        device.type("edit_money", "20.01");
        device.tap("sure");
        // 20.01 is one cent over the 20.00 balance and is refused with a toast; the screen stays
        // open.
        assertEquals("[可提现金额不足]", device.toasts().toString());
        assertTrue(device.top() instanceof TixianActivity);
    }

    @Test
    public void changesTheAlipayAccountWithTheSmsCode() {
        Device device = withdraw("13800000000");
        device.tap("账户绑定");
        // The bound Alipay name is shown in the account list, and the form opens with the bound
        // account filled in.
        assertEquals("张三", text(device, "ali_name"));
        device.tap("ali");
        assertEquals("zhangsan@example.com", text(device, "account"));
        device.type("name", "张三丰");
        device.type("account", "zsf@example.com");
        device.tap("获取验证码");
        assertEquals("[验证码发送成功]", device.toasts().toString());
        // Changing an existing binding needs a code, asked for with the channel type.
        assertTrue(log(device).contains("POST user/bcode type=1 -> 1"));
        String code = ReplacementServer.start().lastSmsCode("13800000000");
        device.type("code", code);
        device.tap("sure");
        assertEquals("[绑定成功]", device.toasts().toString());
        assertTrue(log(device).contains("POST user/bindc type=1 name=张三丰 account=zsf@example.com code=" + code + " -> 1"));
        // FinishBindEvent closes the account list with the form
        assertTrue(device.top() instanceof TixianActivity);
        device.tap("账户绑定");
        assertEquals("张三丰", text(device, "ali_name"));
    }

    @Test
    public void bindingChecksTheNameAndTheCodeAndWeChatSignInMayBeCancelled() {
        Device device = withdraw("13800000000");
        device.tap("账户绑定");
        // No sign-in profile is set, so the WeChat sign-in answers as cancelled.
        device.tap("wx");
        assertEquals("[登录取消]", device.toasts().toString());
        device.tap("ali");
        device.type("name", "");
        device.tap("sure");
        device.type("name", "张三");
        device.tap("sure");
        device.type("code", "000000");
        device.tap("sure");
        // Empty name refused; name back but no code refused; then code 000000 is sent and refused
        // by the server.
        assertEquals("[请输入账号名称, 验证码不得为空, 验证码错误]", device.toasts().toString());
        String log = log(device);
        assertTrue(log.endsWith("POST user/bindc type=1 name=张三 account=zhangsan@example.com code=000000 -> 0 验证码错误"));
        // Splitting on user/bindc gives two parts only when it occurs once, so only the wrong-code
        // attempt reached the server.
        assertEquals(2, log.split("user/bindc").length);
    }

    @Test
    public void bindsWeChatThroughItsSignInThenWithdrawsThere() {
        Device device = withdraw("13800000000");
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "oWX1001");
        profile.put("nickname", "小张");
        // The answer the WeChat sign-in will give; its openid and nickname are sent as open_id and
        // name.
        UMShareAPI.setAuthDataForTests(profile);
        device.tap("账户绑定");
        device.tap("wx");
        // the WeChat name is the nickname and is not typed; no code for a first binding
        assertNull(device.findOrNull("name"));
        assertNull(device.findOrNull("code"));
        device.type("account", "zhang_wx");
        device.tap("sure");
        assertEquals("[绑定成功]", device.toasts().toString());
        assertTrue(log(device).contains("POST user/bindc type=2 name=小张 account=zhang_wx open_id=oWX1001 -> 1"));
        device.tap("layout_weixin");
        device.type("edit_money", "8.5");
        device.tap("sure");
        // A WeChat withdrawal gets its own success toast.
        assertEquals("[提现申请成功，预计2-3个工作日到账]", device.toasts().toString());
        assertTrue(log(device).contains("POST user/extract type=2 money=8.5 -> 1"));
        // The sum is sent as typed, and the balance drops from 88.50 by 8.5 to 80.00.
        assertEquals("80.00元", text(device, "money"));
    }

    @Test
    public void withdrawalRecordsShowChannelSumAndStatus() {
        Device device = withdraw("13800000000");
        device.tap("提现记录");
        assertTrue(log(device).contains("POST user/elist page=1 -> 1"));
        // Each record row shows the channel, time, sum and status.
        assertEquals("提现到支付宝 2026-12-01 09:00 20.00元 审核中", row(device, "20.00元"));
        assertEquals("提现到支付宝 2026-10-10 14:00 50.00元 已到账", row(device, "50.00元"));
        loadMore(device, "bgaRefreshLayout");
        assertTrue(log(device).contains("POST user/elist page=2 -> 1"));
        // Page 2 adds nothing, leaving the two rows of page 1.
        assertEquals(2, ((ViewGroup) device.find("recyclerView")).getChildCount());
    }

    @Test
    public void pointsHistoryWithItsBalance() {
        Device device = mine("13800000000", "我的积分");
        // The balance is shown above the history.
        assertEquals("120", text(device, "score"));
        assertTrue(log(device).contains("POST user/integral page=1 -> 1"));
        assertEquals("消费返积分·星光影城 2026-12-05 20:00 获得 +13.5", row(device, "消费返积分·星光影城"));
        assertEquals("消费抵扣·小龙坎火锅(滨湖店) 2026-11-20 19:00 使用 -30", row(device, "消费抵扣·小龙坎火锅(滨湖店)"));
        // later pages are asked with the time of the first answer
        loadMore(device, "bgaRefreshLayout");
        assertTrue(log(device).matches("(?s).*POST user/integral page=2 stime=\\d+ -> 1.*"));
        // The second page adds rows, making five in all.
        assertEquals(5, ((ViewGroup) device.find("recyclerView")).getChildCount());
    }

    @Test
    public void promotesWithTheInviteCodeAndItsQrImage() throws Exception {
        Device device = mine("13800000000", "我要推广");
        assertTrue(log(device).contains("POST common/share/forum forum_id=1 category=1 -> 1"));
        assertEquals("张三 我的邀请码:HF0001", text(device, "name") + " " + text(device, "code"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) device.find("Xcode")).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Decodes the shown QR image back with ZXing's reader from its raw pixels.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The code must hold the replacement server's root URL plus page/share/1/1.
        assertEquals(ReplacementServer.start().rootUrl() + "page/share/1/1", link);
        device.tap("invite");
        device.tap("微信");
        // With share success off, sharing to 微信 raises no toast.
        assertTrue(device.toasts().isEmpty());
        // From here on, shares report success.
        ShareAction.setSharedForTests(true);
        device.tap("invite");
        device.tap("朋友圈");
        assertEquals("[分享成功]", device.toasts().toString());
        // the allies tab's pop-up invites the same way
        device.back();
        device.tap("盟友");
        device.tap("share");
        device.tap("QQ");
        assertEquals("[分享成功]", device.toasts().toString());
        // The allies tab's pop-up shares after asking for the same share forum.
        assertTrue(log(device).contains("POST common/share/forum forum_id=1 category=1 -> 1"));
    }

    @Test
    public void aNewUserBindsTheirInviterByCode() {
        Device device = Session.fresh();
        device.launch();
        device.tap("我的");
        device.tap("activity_login_tv_register");
        device.type("activity_login_et_name", "13812340000");
        device.tap("activity_forget_tv_getcode");
        device.type("code", ReplacementServer.start().lastSmsCode("13812340000"));
        device.type("newPwd", "abc123");
        device.type("againPwd", "abc123");
        device.tap("activity_login_btn_login");
        device.tap("我的");
        device.tap("我要推广");
        // Drops the toasts from registering and opening the screen.
        device.toasts();
        device.tap("绑定");
        assertTrue(device.top() instanceof BandingActivity);
        device.tap("banding");
        assertEquals("[请输入邀请码]", device.toasts().toString());
        device.type("etcode", "HF0001");
        device.tap("banding");
        assertEquals("[绑定成功]", device.toasts().toString());
        // Binding posts the code, then asks for the inviter's details by that code, in this order.
        assertTrue(log(device).contains("POST user/binda code=HF0001 -> 1\nPOST user/adetail invite_code=HF0001 -> 1"));
        assertEquals("张三", text(device, "name"));
        // Once bound, the screen shows the inviter's name and no longer offers the code field.
        assertNull(device.findOrNull("etcode"));
        // The bound code is kept under invite_code.
        assertEquals("HF0001", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("invite_code", ""));
    }

    @Test
    public void theServerRefusesAnUnknownCodeMyOwnAndMyInvitees() {
        Device device = mine("13800000000", "我要推广");
        device.tap("绑定");
        for (String code : new String[]{"HF0001", "HF9999", "HF0002"}) {
            device.type("etcode", code);
            device.tap("banding");
        }
        // The server refuses, in order, the user's own code, an unknown code and the code of
        // someone the user invited.
        assertEquals("[不能绑定自己的邀请码, 邀请码不存在, 不能绑定自己邀请的用户]", device.toasts().toString());
        assertTrue(device.findOrNull("etcode") != null);
        // After refusals the code field stays and no invite_code is stored.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("invite_code", ""));
    }

    @Test
    public void alliesListAsksAgainForAPageThatFailedToLoad() {
        Device device = alliesTab("13800000000");
        // Only the next request to this path fails; the second load-more must ask for page 2
        // again, not page 3.
        ReplacementServer.start().failNext("user/ally/list");
        loadMore(device, "BGARefreshLayout");
        loadMore(device, "BGARefreshLayout");
        assertTrue(log(device).endsWith("POST user/ally/list level=1 page=2 -> 1"));
    }

    @Test
    public void aFailedPageOfRecordsPointsOrAnAllysOrdersIsAskedForAgain() {
        Device device = withdraw("13800000000");
        device.tap("提现记录");
        ReplacementServer.start().failNext("user/elist");
        loadMore(device, "bgaRefreshLayout");
        loadMore(device, "bgaRefreshLayout");
        // A failed request is logged with 500 and no fields; the retry asks for page 2 again.
        assertTrue(log(device).endsWith("POST user/elist -> 500\nPOST user/elist page=2 -> 1"));
        device.back();
        device.back();
        device.tap("我的");
        device.tap("我的积分");
        ReplacementServer.start().failNext("user/integral");
        loadMore(device, "bgaRefreshLayout");
        loadMore(device, "bgaRefreshLayout");
        // Points paging keeps its stime on the retried page 2.
        assertTrue(log(device).matches("(?s).*POST user/integral -> 500\nPOST user/integral page=2 stime=\\d+ -> 1"));
        device.back();
        device.tap("我的盟友");
        device.tap("李四");
        ReplacementServer.start().failNext("user/ally/detail");
        loadMore(device, "BGARefreshLayout");
        loadMore(device, "BGARefreshLayout");
        // An ally's orders keep ally_id and ally_type on the retried page.
        assertTrue(log(device).endsWith("POST user/ally/detail -> 500\nPOST user/ally/detail page=2 ally_id=2 ally_type=1 -> 1"));
    }

    @Test
    public void incomeOverviewWithdrawsOnlyOnceLoadedAndReloadsItsFirstPageOnReturn() {
        Device device = Session.loggedIn("13800000000");
        // The opening load fails, so the overview has no figures yet.
        ReplacementServer.start().failNext("user/ally");
        device.open("MyFriendActivity", null);
        device.tap("get");
        // Tapping 提现 (get) before a successful load does not leave the overview.
        assertEquals("MyFriendActivity", device.top().getClass().getSimpleName());
        loadMore(device, "BGARefreshLayout");
        // The load-more above loaded the figures, so 提现 now opens.
        device.tap("get");
        // Returning reloads the first page, the page=1 line the log must end with before the
        // failed and retried page 2.
        device.back();
        ReplacementServer.start().failNext("user/ally");
        loadMore(device, "BGARefreshLayout");
        loadMore(device, "BGARefreshLayout");
        assertTrue(log(device).endsWith("POST user/ally page=1 -> 1\nPOST user/ally -> 500\nPOST user/ally page=2 -> 1"));
    }

    @Test
    public void withdrawingWaitsForTheAccountDetails() {
        Device device = Session.loggedIn("13800000000");
        // the server forgets the session, so the account details fail
        ReplacementServer.start().reset();
        device.open("TixianActivity", null);
        device.tap("账户绑定");
        device.type("edit_money", "5");
        device.tap("sure");
        assertTrue(device.top() instanceof TixianActivity);
        // With the account details failed, the sum is not sent and the withdraw screen stays open.
        assertFalse(log(device).contains("extract"));
    }
}
