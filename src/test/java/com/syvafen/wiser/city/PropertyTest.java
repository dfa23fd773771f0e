/*
 * Drives the property-payment screens against a replacement server and checks three things: what
 * each screen shows, which toasts appear and which requests reach the server log. Most tests start
 * from units() or dashboard(). Both log in the seeded user 13800000000 through Session and follow
 * 我的 → 生活缴费. pickRoom fills the add-unit form in the order its pickers depend on. Toasts and the
 * log are read as what has built up since the previous read, so each assertion sees only the steps
 * just before it. restorePayment clears the forced payment answer after each test.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syvafen.wiser.city.Session.log;
import static com.syvafen.wiser.city.Session.text;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alipay.sdk.app.PayTask;
import com.syvafen.wiser.city.activity.BaoxiuActivity;
import com.syvafen.wiser.city.activity.CommunityActivity;
import com.syvafen.wiser.city.activity.CommunityDetailActivity;
import com.syvafen.wiser.city.activity.PayCommunityActivity;
import com.syvafen.wiser.city.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import replacement.device.Device;
import replacement.device.DeviceRunner;
import replacement.server.ReplacementServer;

/** Property services from the 我的 tab's 生活缴费: J54-J60, payment units, fees, records, repairs, notices. */
@RunWith(DeviceRunner.class)
public class PropertyTest {

    /**
     * Runs after every test so that the success answer forced in paysAFeeAndShowsThePaymentAnswer
     * is withdrawn before the next test pays.
     */
    @After
    public void restorePayment() {
        PayTask.setResultForTests(null);
    }

    /** 13800000000 on the list of their payment units (one seeded: 我家, 滨湖花园 1栋101室). */
    private static Device units() {
        // The session is made before launch, so the app opens already logged in; the two taps
        // follow the 我的 tab to the unit list.
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("我的");
        device.tap("生活缴费");
        return device;
    }

    /** The dashboard of the seeded unit 我家. */
    private static Device dashboard() {
        Device device = units();
        device.tap("我家");
        // Reading the log here drops the requests made while opening the dashboard, so a test's
        // first log check sees only its own taps; readsTheCommunitysNotices relies on this to see
        // the notice request again.
        device.serverLog();
        return device;
    }

    /** On the add-unit form: types the name, then picks the city, community, building and room. */
    private static void pickRoom(Device device, String name, String city, String community, String building, String room) {
        // The order matters: the form refuses a community before a city and a room before a
        // community (see addingAUnitChecksEachStepAndTheCode), and the address sheet takes the
        // building and then the room.
        device.tap("name");
        device.type("etName", name);
        device.tap("完成");
        device.tap("city");
        device.tap(city);
        device.tap("community");
        device.tap(community);
        device.tap("address");
        device.tap(building);
        device.tap(room);
    }

    @Test
    public void addsAPaymentUnitWithTheResidentsCode() {
        Device device = units();
        device.tap("add");
        pickRoom(device, "我的新家", "合肥市", "滨湖花园", "2栋", "201室");
        // The building and room are joined by three spaces; the mobile field shows only the last
        // four digits of the resident's number, 13822223333.
        assertEquals("2栋   201室", text(device, "address"));
        assertEquals("*******3333", text(device, "moile"));
        device.tap("activity_forget_tv_getcode");
        assertEquals("[发送成功]", device.toasts().toString());
        // The code never appears on screen, so it is read from the replacement server for the same
        // resident number the masked field ends in.
        device.type("code", ReplacementServer.start().lastSmsCode("13822223333"));
        device.tap("save");
        assertEquals("[添加成功]", device.toasts().toString());
        // The add request is matched by its exact logged form: the parameters in the app's order,
        // then "->" and the server's answer.
        assertTrue(log(device).contains("house_id=3 name=我的新家 city=合肥市 community=滨湖花园 buil=2栋 room=201室 -> 1"));
        assertTrue(device.top() instanceof CommunityActivity);
        // The row is reached through the parent of the view showing the new name, because each
        // list row has its own address view; the list form puts two spaces between community and
        // building and none between building and room.
        assertEquals("合肥市 滨湖花园  2栋201室", ((TextView) ((View) device.find("我的新家").getParent()).findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void addingAUnitChecksEachStepAndTheCode() {
        Device device = units();
        device.tap("add");
        // Each control is tried before its precondition, giving one refusal each in order: save
        // with no name, the name dialog closed empty, community before city, address before
        // community, and the code button before a mobile number exists.
        device.tap("save");
        device.tap("name");
        device.tap("完成");
        device.tap("community");
        device.tap("address");
        device.tap("activity_forget_tv_getcode");
        assertEquals("[请填写名称, 啥都没填呢, 请先选择城市, 请先选择小区, 请输入手机号]", device.toasts().toString());
        device.tap("name");
        device.type("etName", "新房");
        device.tap("完成");
        // Save with only a name asks for the city; 南京市 has no communities in the seed, so the
        // community picker refuses, and save then asks for the community.
        device.tap("save");
        device.tap("city");
        device.tap("南京市");
        device.tap("community");
        device.tap("save");
        assertEquals("[请填写城市, 没有此城市的小区, 请填写小区]", device.toasts().toString());
        pickRoom(device, "新房", "合肥市", "天鹅湖小区", "A座", "1501室");
        // Save without a code asks for one, and the code 000000 is refused as wrong.
        device.tap("save");
        device.type("code", "000000");
        device.tap("save");
        assertEquals("[请填写验证码, 验证码错误]", device.toasts().toString());
        // a new city clears the community and the room picked for the old one
        device.tap("city");
        device.tap("芜湖市");
        // Both the community and the address fall back to 未选择 once the city changes.
        assertEquals("未选择", text(device, "community"));
        assertEquals("未选择", text(device, "address"));
        device.tap("save");
        assertEquals("[请填写小区]", device.toasts().toString());
        // (?s) lets .* cross line breaks, so the pattern fails if any costadd line anywhere in the
        // log ended with the answer 1.
        assertFalse(log(device).matches("(?s).*costadd[^\n]*-> 1.*"));
    }

    @Test
    public void listsTheUnitsAndDeletesOneBySwiping() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        // A second way into the same unit list, through 同城 → 更多.
        device.tap("同城");
        device.tap("更多");
        device.tap("生活缴费");
        assertEquals("合肥市 滨湖花园  1栋101室", text(device, "address"));
        assertTrue(log(device).contains("POST community/costlist page=1 -> 1"));
        device.swipe("我家");
        device.tap("删除");
        // Deleting sends costdel and then reloads page 1, on consecutive log lines in that order.
        assertTrue(log(device).contains("POST community/costdel co_id=1 -> 1\nPOST community/costlist page=1 -> 1"));
        assertNull(device.findOrNull("我家"));
        // With the seeded unit gone the list is empty, and the first child of the empty view shows
        // the add prompt.
        assertEquals("还没有缴费单位，点击添加", ((TextView) ((ViewGroup) device.find("empty")).getChildAt(0)).getText().toString());
    }

    @Test
    public void dashboardRenamesTheUnitAndCallsTheOffice() {
        Device device = units();
        device.tap("我家");
        assertEquals("合肥市 滨湖花园  1栋101室", text(device, "address"));
        // The dashboard loads notices for the unit's community, passed by its name, and shows the
        // first title in its content area.
        assertTrue(log(device).contains("POST community/notice community_id=滨湖花园 -> 1"));
        assertEquals("小区停水通知", ((TextView) ((ViewGroup) device.find("content")).getChildAt(0)).getText().toString());
        // The rename is sent when the dialog's 完成 is tapped; there is no separate save.
        device.tap("change");
        device.type("etName", "滨湖的家");
        device.tap("完成");
        assertEquals("[修改成功]", device.toasts().toString());
        assertTrue(log(device).contains("POST community/costedit co_id=1 name=滨湖的家 -> 1"));
        device.tap("lianxi");
        device.tap("confirm_button");
        // The dial intent is the last one started after the confirmation, carrying the office
        // number as a tel: URI.
        Intent dial = device.started().get(device.started().size() - 1);
        assertEquals(Intent.ACTION_DIAL + " tel:0551-63000001", dial.getAction() + " " + dial.getData());
        device.back();
        // Back on the list the row carries the new name, so the rename reached the list as well.
        assertTrue(device.findOrNull("滨湖的家") != null);
    }

    @Test
    public void emptyNamesAndRepairTextsAreNotSent() {
        Device device = dashboard();
        device.tap("change");
        // Closing the name dialog empty leaves the shown name as it was.
        device.tap("完成");
        assertEquals("我家", text(device, "name"));
        device.tap("baoxiu");
        // The first tap opens the repair form and the second submits it empty; together with the
        // empty name this gives the two refusals checked next.
        device.tap("common_right");
        device.tap("common_right");
        assertEquals("[啥都没填呢, 请输入内容]", device.toasts().toString());
        String log = log(device);
        assertFalse(log.contains("costedit") || log.contains("repairadd"));
    }

    @Test
    public void paysAFeeAndShowsThePaymentAnswer() {
        Device device = dashboard();
        device.tap("water");
        // The water fee is bill type 1 for house 1; the screen shows holder, address, payee,
        // amount due and amount to pay.
        assertTrue(log(device).contains("POST community/bills house_id=1 type=1 -> 1"));
        assertEquals("张三 合肥市 滨湖花园 1栋101室 合肥供水集团 45.60 ¥45.60",
                text(device, "name") + " " + text(device, "address") + " " + text(device, "unit") + " " + text(device, "money") + " " + text(device, "input_money"));
        assertEquals("可用积分  120.0分", text(device, "score"));
        device.tap("pay");
        // With no forced answer the payment SDK reports failure here. The request still went out,
        // with the default way 1 and no points.
        assertEquals("[支付失败]", device.toasts().toString());
        assertTrue(log(device).contains("POST community/pay bill_ids=2 way=1 integral=0.0 -> 1"));
        // The pay button is enabled again after a failure, so the user can retry.
        assertTrue(device.find("pay").isEnabled());
        // A result whose resultStatus is 9000 counts as paid: the toast says 支付成功 and the app
        // returns to the unit's dashboard.
        PayTask.setResultForTests("resultStatus={9000};memo={};result={}");
        device.tap("pay");
        assertEquals("[支付成功]", device.toasts().toString());
        assertTrue(device.top() instanceof CommunityDetailActivity);
    }

    @Test
    public void pointsCoverABillNothingDueShowsTheLastPaymentAndWeChatIsCancelled() {
        Device device = dashboard();
        device.tap("wuye");
        device.tap("cb_score");
        // Ticking points lowers the amount to ¥240.0, and the request sends integral=120.0, which
        // is all of the 120 points shown before.
        assertEquals("¥240.0", text(device, "input_money"));
        device.tap("layout_weixin");
        device.tap("pay");
        assertTrue(log(device).contains("POST community/pay bill_ids=7 way=2 integral=120.0 -> 1"));
        // WeChat is way 2 and opens WXPayEntryActivity, which reports the payment as cancelled;
        // pay_ensure closes that screen.
        assertTrue(device.top() instanceof WXPayEntryActivity);
        assertEquals("支付取消", text(device, "pay_result"));
        device.tap("pay_ensure");
        device.back();
        device.tap("textView2");
        device.tap("cb_score");
        // For this 98.40 bill the points cover everything, so the amount drops to ¥0.0; unticking
        // restores ¥98.40, and ticking once more sets up a points-only payment.
        assertEquals("¥0.0", text(device, "input_money"));
        device.tap("cb_score");
        assertEquals("¥98.40", text(device, "input_money"));
        device.tap("cb_score");
        device.tap("pay");
        assertEquals("[已使用积分支付成功]", device.toasts().toString());
        // Only 98.4 points are sent, the bill's amount rather than the whole balance; the server
        // answers 0 with a message, and the app shows that message as its toast.
        assertTrue(log(device).contains("POST community/pay bill_ids=4 way=1 integral=98.4 -> 0 已使用积分支付成功"));
        device.back();
        device.tap("textView2");
        // The fee now has nothing due: the date is the moment of payment, so it is matched by
        // pattern, and there is no pay button.
        assertTrue(text(device, "detail_com").matches("最近缴费：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 丨 缴费金额：98.40元"));
        assertEquals("合肥市 滨湖花园 1栋101室 国网合肥供电公司 张三", text(device, "address_com") + " " + text(device, "unit_com") + " " + text(device, "name_com"));
        assertNull(device.findOrNull("pay"));
        device.back();
        device.tap("ranqi");
        // The gas fee has nothing due either; it shows a seeded last payment and has no points
        // box.
        assertEquals("最近缴费：2026-12-02 09:00 丨 缴费金额：35.00元", text(device, "detail_com"));
        assertNull(device.findOrNull("cb_score"));
        assertTrue(device.top() instanceof PayCommunityActivity);
    }

    @Test
    public void paymentRecordsForAllUnitsOrOne() {
        Device device = units();
        // The right-hand button on the unit list opens records for all units, so the request
        // carries no house_id.
        device.tap("common_right");
        assertTrue(log(device).contains("POST community/bilist -> 1"));
        assertEquals("12-02 周三 燃气费 滨湖花园 35.00元", text(device, "item_bill_day") + " " + text(device, "item_bill_type") + " "
                + text(device, "item_bill_community") + " " + text(device, "item_bill_money"));
        ((BGARefreshLayout) device.find("bgaRefreshLayout")).beginRefreshing();
        device.settle();
        // After a pull-to-refresh the list is rebuilt and holds four rows.
        assertEquals(4, ((ViewGroup) device.find("recyclerView")).getChildCount());
        device.back();
        device.tap("我家");
        device.tap("common_right");
        // Opened from a unit's dashboard, the records request is limited to that unit with
        // house_id=1.
        assertTrue(log(device).contains("POST community/bilist house_id=1 -> 1"));
        View last = ((ViewGroup) device.find("recyclerView")).getChildAt(3);
        assertEquals("06-15 周一 物业费", ((TextView) last.findViewById(R.id.item_bill_day)).getText() + " " + ((TextView) last.findViewById(R.id.item_bill_type)).getText());
    }

    @Test
    public void filesEditsAndDeletesARepair() {
        Device device = dashboard();
        device.tap("baoxiu");
        assertTrue(device.top() instanceof BaoxiuActivity);
        // The first right-hand tap opens the new-repair form and the second submits it.
        device.tap("common_right");
        device.type("content", "楼道灯坏了");
        device.tap("common_right");
        assertEquals("[报修成功]", device.toasts().toString());
        assertTrue(log(device).contains("POST community/repairadd house_id=1 content=楼道灯坏了 -> 1"));
        assertEquals("楼道灯坏了", text(device, "content"));
        device.swipe("楼道灯坏了");
        // Swiping a repair reveals 编辑 and 删除; editing reopens the form with the old text filled
        // in.
        device.tap("编辑");
        assertEquals("楼道灯坏了", text(device, "content"));
        device.type("content", "三楼楼道灯坏了");
        device.tap("common_right");
        assertEquals("[编辑成功]", device.toasts().toString());
        // Edit and delete address the new repair as tichet_id=2; it stays 待处理 after the edit.
        assertTrue(log(device).contains("POST community/repairedit tichet_id=2 content=三楼楼道灯坏了 -> 1"));
        assertEquals("待处理", text(device, "status"));
        device.swipe("三楼楼道灯坏了");
        device.tap("删除");
        assertTrue(log(device).contains("POST community/repairdel tichet_id=2 -> 1"));
        assertNull(device.findOrNull("三楼楼道灯坏了"));
        // After the delete the list shows only the seeded repair.
        assertEquals("厨房水龙头漏水，请安排师傅上门维修。", text(device, "content"));
    }

    @Test
    public void readsTheCommunitysNotices() {
        Device device = dashboard();
        device.tap("more");
        assertTrue(log(device).contains("POST community/notice community_id=滨湖花园 -> 1"));
        assertEquals("物业公告", text(device, "common_noright_title"));
        // The notice list reuses the request the dashboard made, sent again because dashboard()
        // discarded the first one; each row shows a title and a time.
        assertEquals("小区停水通知 2026-12-14 08:00", text(device, "item_message_title") + " " + text(device, "item_message_time"));
        assertTrue(device.findOrNull("物业费缴纳提醒") != null);
        assertNull(device.findOrNull("电梯年检通知"));
    }

    @Test
    public void anotherBuildingClearsTheRoomPickedBefore() {
        Device device = units();
        device.tap("add");
        pickRoom(device, "新房", "合肥市", "滨湖花园", "1栋", "101室");
        // Reopening the address sheet after a room is picked lets a second building be chosen over
        // the first.
        device.tap("address");
        // no room is picked for 2栋: its room list fails to come, as when the sheet is dismissed
        ReplacementServer.start().failNext("community/culist");
        device.tap("2栋");
        // Picking the new building clears the old room, so the address reads 未选择 and the mobile
        // field is blank.
        assertEquals("未选择 ", text(device, "address") + " " + text(device, "moile"));
        // Discards whatever the failed room request raised, so only the save refusal is checked
        // next.
        device.toasts();
        device.tap("save");
        assertEquals("[请填写地址]", device.toasts().toString());
    }
}
