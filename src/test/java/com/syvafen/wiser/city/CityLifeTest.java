/*
 * Exercises the 同城 tab on a simulated phone: the feed, the category screens with their spinners,
 * search, post details, contact, share and report. Each test drives a Device from Session and
 * checks three things: the requests in the server log through Session.log, the visible rows
 * through column, and the toasts. Reading device.toasts() empties the toast list, so each check
 * sees only what came after the last read. column reads only the rows that are laid out, so the
 * tall h1400dp screen sets how many rows the tests can see. ShareAction's success flag is reset
 * after every test.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syvafen.wiser.city.Session.log;
import static com.syvafen.wiser.city.Session.text;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.syvafen.wiser.city.activity.ChatActivity;
import com.syvafen.wiser.city.activity.CircleMoreActivity;
import com.syvafen.wiser.city.activity.CommunityActivity;
import com.syvafen.wiser.city.activity.HouseDetailsActivity;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.NewActivity;
import com.syvafen.wiser.city.activity.OtherTypeActivity;
import com.syvafen.wiser.city.activity.QiuZhiDetailsActivity;
import com.syvafen.wiser.city.activity.SecondActivity;
import com.syvafen.wiser.city.activity.SecondDetailsActivity;
import com.syvafen.wiser.city.activity.SupplierListActivity;
import com.syvafen.wiser.city.activity.WebActivity;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.umeng.socialize.ShareAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.device.Device;
import replacement.device.DeviceRunner;

/** City life: the feed, the categories, the category lists with their filters, search, post details, contact, share and report. */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "h1400dp")
public class CityLifeTest {

    @After
    public void restore() {
        // One test turns the share flag on; resetting it keeps later share taps from reporting
        // 分享成功.
        ShareAction.setSharedForTests(false);
    }

    /** A fresh phone on the 同城 tab. */
    private static Device feed(Device device) {
        device.launch();
        device.tap("同城");
        // Toasts raised while the feed loads are drained here, so later toast checks see only what
        // the test itself caused.
        device.toasts();
        return device;
    }

    /** The texts of one view of each visible row of the list. */
    private static List<String> column(Device device, int id) {
        // The RecyclerView's children are only the rows laid out on screen, not the adapter's
        // whole count. Rows without the given view are skipped. In the mixed feed, for example,
        // the house-price column yields just the two house rows.
        ViewGroup list = (ViewGroup) device.find("recycleView");
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** Opens a spinner's drop-down as a finger does, and picks an item. */
    private static void pick(Device device, String spinner, String item) {
        ((MaterialSpinner) device.find(spinner)).expand();
        // Settling lets the drop-down lay out its items before one is tapped by its text.
        device.settle();
        device.tap(item);
    }

    private static void loadMore(Device device) {
        ((BGARefreshLayout) device.find("BGARefreshLayout")).beginLoadingMore();
        // Settling lets the page request finish and its rows land before the caller checks the
        // list or the toasts.
        device.settle();
    }

    /** A banner turns on its own: back to its first page, which is then among the pager's children, and tap it. */
    private static void tapFirstPage(Device device, ViewPager banner) {
        // Jumps to page 0 without animation. The pager holds several pages as children, so the
        // child whose content description is 第1张 is found by scanning and then tapped.
        banner.setCurrentItem(0, false);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if ("第1张".contentEquals(banner.getChildAt(i).getContentDescription())) device.tap(banner.getChildAt(i));
        }
    }

    @Test
    public void feedShowsBannerCategoriesAndPostsInPages() {
        Device device = feed(Session.fresh());
        // Page 1 of the main feed gives 8 category cells, with 更多 last, and 11 rows. Page 2 adds
        // 5, for 16. A third load brings nothing and toasts 已无更多数据, and refresh goes back to page
        // 1's 11 rows.
        assertTrue(log(device).contains("POST life/main agent_id=1 page=1 main=1 own=0 -> 1"));
        ViewGroup grid = (ViewGroup) device.find("gridview");
        assertEquals(8, grid.getChildCount());
        assertEquals("更多", ((TextView) grid.getChildAt(7).findViewById(R.id.name)).getText().toString());
        RecyclerView list = (RecyclerView) device.find("recycleView");
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("合肥地铁6号线开通运营", text(device, "item_news_title"));
        assertEquals("[120万, 面议]", column(device, R.id.item_house_price).toString());
        loadMore(device);
        assertTrue(log(device).contains("page=2 main=1 own=0 -> 1"));
        assertEquals(16, list.getAdapter().getItemCount());
        loadMore(device);
        assertEquals("[已无更多数据]", device.toasts().toString());
        ((BGARefreshLayout) device.find("BGARefreshLayout")).beginRefreshing();
        device.settle();
        assertEquals(11, list.getAdapter().getItemCount());
        device.tap("求购包河区二手房");
        assertEquals(HouseDetailsActivity.class, device.top().getClass());
        device.back();
        // The banner's pager is the first child of home_banner. It has 3 pages, and its first page
        // opens a house post's details.
        ViewPager banner = (ViewPager) ((ViewGroup) device.find("home_banner")).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        tapFirstPage(device, banner);
        assertEquals("滨湖花园三室两厅出售", text(device, "housedetails_tvtitle"));
    }

    @Test
    public void allCategoriesOpenTheScreenOfTheirTypeIdAndDisplay() {
        Device device = feed(Session.loggedIn("13800000000"));
        // 更多 opens CircleMoreActivity with 9 categories. Each one opens the screen for its type,
        // and a category with no screen of its own opens OtherTypeActivity, titled with its name
        // and asking for its cat_id.
        device.tap("更多");
        assertTrue(log(device).contains("POST life/main agent_id=1 page=1 main=1 -> 1"));
        assertEquals(CircleMoreActivity.class, device.top().getClass());
        assertEquals(9, ((ViewGroup) device.find("gridview")).getChildCount());
        device.tap("美食");
        assertEquals(SupplierListActivity.class, device.top().getClass());
        device.back();
        device.tap("生活缴费");
        assertEquals(CommunityActivity.class, device.top().getClass());
        device.back();
        device.tap("本地资讯");
        assertEquals(NewActivity.class, device.top().getClass());
        device.back();
        device.tap("便民维修");
        assertEquals(OtherTypeActivity.class, device.top().getClass());
        assertEquals("便民维修", text(device, "common_icon_title"));
        assertTrue(log(device).contains("cat_id=24 own=0 -> 1"));
        // Opened without extras, MoreHomeListActivity asks common/more with type=0.
        device.open("MoreHomeListActivity", null);
        assertTrue(log(device).contains("POST common/more type=0 business_id=1 -> 1"));
        assertEquals("同城生活 商家分类 便民服务", text(device, "name1") + " " + text(device, "name2") + " " + text(device, "name3"));
        device.tap("二手");
        assertEquals(SecondActivity.class, device.top().getClass());
    }

    @Test
    public void ridesFilterByTypeAndArea() {
        Device device = feed(Session.fresh());
        device.tap("顺风车");
        // the two requests run at once, in either order
        String log = log(device);
        assertTrue(log.contains("POST supplier/area agent_id=1 -> 1") && log.contains("POST life/main agent_id=1 page=1 main=0 cat_id=17 own=0 -> 1"));
        assertEquals("[搭车, 载客]", column(device, R.id.item_car_status).toString());
        // Picking 我要载人 adds sub_id=40 to the request and narrows the rides to one row, and there
        // is no page after it. An area with no matching rides toasts 暂无数据 and empties the list.
        pick(device, "car_spinner02", "我要载人");
        assertTrue(log(device).contains("cat_id=17 sub_id=40 own=0 -> 1"));
        assertEquals("[滨湖新区]", column(device, R.id.item_car_start).toString());
        loadMore(device);
        assertEquals("[已无更多数据]", device.toasts().toString());
        pick(device, "car_spinner01", "蜀山区");
        assertTrue(log(device).contains("POST life/main district=蜀山区 agent_id=1"));
        assertEquals("[暂无数据]", device.toasts().toString());
        assertEquals("[]", column(device, R.id.item_car_start).toString());
    }

    @Test
    public void propertyFiltersByTypeAndArea() {
        Device device = feed(Session.fresh());
        device.tap("房产");
        assertEquals("[买房, 求租, 出租, 卖房]", column(device, R.id.item_house_status).toString());
        // 我要出租 is sent as sub_id=21 and leaves one row, priced per month. An area with no match
        // toasts 暂无数据.
        pick(device, "car_spinner02", "我要出租");
        assertTrue(log(device).contains("cat_id=13 sub_id=21 own=0 -> 1"));
        assertEquals("[1500元/月]", column(device, R.id.item_house_price).toString());
        pick(device, "car_spinner01", "包河区");
        assertEquals("[暂无数据]", device.toasts().toString());
    }

    @Test
    public void secondHandFiltersByGoodsTypeAndKeepsItWhenPaging() throws IOException {
        Device device = feed(Session.loggedIn("13800000000"));
        // Eight more second-hand posts (cat_id 14, sub_id 42) are created through the API, each
        // required to answer code 1 before the list is opened.
        for (int i = 1; i <= 8; i++) {
            assertEquals(Integer.valueOf(1), ApiServiceSupport.getInstance().getTaylorAction().LifeCreate("14", "42", "", "", "八成新旧书转让第" + i + "套",
                    "旧书一套，品相良好，可小刀。", "13800000000", "张三", "包河区", "30", "", "其他", "", "", "", "1").execute().body().code);
        }
        device.tap("二手");
        assertEquals(10, ((RecyclerView) device.find("recycleView")).getAdapter().getItemCount());
        pick(device, "car_spinner02", "手机数码");
        // The goods filter is sent as key= and stays in the page 2 request. That page brings
        // nothing, so the single matching row remains.
        assertTrue(log(device).contains("key=手机数码 page=1 main=0 cat_id=14 own=0 -> 1"));
        assertEquals("[iPhone 13 128G 出售]", column(device, R.id.item_second_title).toString());
        loadMore(device);
        assertTrue(log(device).contains("key=手机数码 page=2"));
        assertEquals("[已无更多数据]", device.toasts().toString());
        assertEquals("[2600元]", column(device, R.id.item_second_price).toString());
    }

    @Test
    public void jobsFilterByType() {
        Device device = feed(Session.fresh());
        device.tap("招聘求职");
        assertEquals("[求职, 招聘]", column(device, R.id.item_qiu_status).toString());
        // 招聘 is sent as sub_id=39 and leaves one job row; 庐阳区 then has none.
        pick(device, "car_spinner02", "招聘");
        assertTrue(log(device).contains("cat_id=16 sub_id=39 own=0 -> 1"));
        assertEquals("[招聘餐厅服务员]", column(device, R.id.item_qiu_title).toString());
        pick(device, "car_spinner01", "庐阳区");
        assertEquals("[暂无数据]", device.toasts().toString());
    }

    @Test
    public void otherCategoryFiltersByArea() {
        Device device = feed(Session.fresh());
        device.tap("家政服务");
        // The other-type screen takes the category name as its title. 庐阳区 empties the list, 蜀山区
        // brings the row back, and its details open in SecondDetailsActivity titled 生活服务.
        assertEquals("家政服务", text(device, "common_icon_title"));
        assertEquals("[专业家庭保洁 上门服务]", column(device, R.id.item_live_title).toString());
        pick(device, "car_spinner01", "庐阳区");
        assertTrue(log(device).contains("POST life/main district=庐阳区 agent_id=1"));
        assertEquals("[暂无数据]", device.toasts().toString());
        pick(device, "car_spinner01", "蜀山区");
        device.tap("专业家庭保洁 上门服务");
        assertEquals(SecondDetailsActivity.class, device.top().getClass());
        assertEquals("生活服务", text(device, "common_noright_title"));
    }

    @Test
    public void newsRowOpensTheWebPageAndCountsTheView() {
        Device device = feed(Session.fresh());
        device.tap("本地资讯");
        assertTrue(log(device).contains("POST life/main agent_id=1 page=1 main=0 cat_id=18 own=0 -> 1"));
        assertEquals("[合肥地铁6号线开通运营, 滨湖新区新建公园开放]", column(device, R.id.item_news_title).toString());
        loadMore(device);
        assertEquals("[已无更多数据]", device.toasts().toString());
        // A news row opens WebActivity on its share page and posts life/detail for that id. After
        // a refresh the row's second line shows the view count from that call, 浏览61次.
        device.tap("滨湖新区新建公园开放");
        assertEquals(WebActivity.class, device.top().getClass());
        assertEquals("资讯详情", text(device, "common_noright_title"));
        assertTrue(shadowOf((WebView) device.find("webview")).getLastLoadedUrl().endsWith("/page/share/2/13"));
        assertTrue(log(device).contains("POST life/detail forum_id=13 -> 1"));
        device.back();
        device.find("滨湖新区新建公园开放");
        ((BGARefreshLayout) device.find("BGARefreshLayout")).beginRefreshing();
        device.settle();
        assertTrue(column(device, R.id.item_news_second).get(1).endsWith("浏览61次"));
    }

    @Test
    public void searchInACategoryOnEnter() {
        Device device = feed(Session.fresh());
        device.tap("顺风车");
        device.tap("搜索");
        device.type("search_etinform", "火车站");
        // Enter in the search field posts key=火车站 together with the ride category. A key with no
        // match toasts 暂无数据 and empties the list.
        device.enter("search_etinform");
        assertTrue(log(device).contains("POST life/main agent_id=1 key=火车站 page=1 main=0 cat_id=17 own=0 -> 1"));
        assertEquals("[合肥火车站]", column(device, R.id.item_car_end).toString());
        device.type("search_etinform", "火星");
        device.enter("search_etinform");
        assertEquals("[暂无数据]", device.toasts().toString());
        assertEquals("[]", column(device, R.id.item_car_end).toString());
    }

    @Test
    public void postDetailsShowPriceAndPhotoGallery() {
        Device device = feed(Session.fresh());
        device.tap("二手");
        device.tap("九成新自行车转让");
        // The details come from life/detail for the tapped post (forum_id 7), showing its price
        // and view count.
        assertTrue(log(device).contains("POST life/detail forum_id=7 -> 1"));
        assertEquals("350元", text(device, "housesecond_tvmoney"));
        assertTrue(text(device, "housesecond_tvsecond").endsWith("浏览31次"));
        ViewPager banner = (ViewPager) ((ViewGroup) device.find("housesecond_banner")).getChildAt(0);
        // Tapping the first banner photo shows a 2-photo gallery inside the activity content.
        // Tapping a photo leaves SecondDetailsActivity on top, and two backs return to the feed.
        tapFirstPage(device, banner);
        View photo = device.find("android:id/content");
        ViewPager gallery = (ViewPager) ((ViewGroup) photo).getChildAt(0);
        assertEquals(2, gallery.getAdapter().getCount());
        device.tap(gallery.getChildAt(0));
        assertEquals(SecondDetailsActivity.class, device.top().getClass());
        device.back();
        device.back();
        device.tap("房产");
        device.tap("求租庐阳区一室一厅");
        // A rent-wanted post without a price shows 面议, with the label 期望租金.
        assertEquals("面议", text(device, "housedetails_tvmoney"));
        assertEquals("期望租金", text(device, "housedetails_tvstatus"));
    }

    @Test
    public void contactThePosterByPhoneOrChat() {
        Device device = feed(Session.fresh());
        device.tap("招聘求职");
        device.tap("招聘餐厅服务员");
        // 在线咨询 needs a login. After logging in as this post's author, the detail screen comes back
        // and chatting with oneself is refused with a toast. Another author's post opens
        // ChatActivity titled with that author.
        device.tap("在线咨询");
        assertEquals(LoginActivity.class, device.top().getClass());
        device.type("activity_login_et_name", "13900000000");
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        assertEquals(QiuZhiDetailsActivity.class, device.top().getClass());
        device.tap("在线咨询");
        assertEquals("[不可与自己聊天！]", device.toasts().toString());
        device.back();
        device.tap("求职会计岗位");
        device.tap("在线咨询");
        assertEquals(ChatActivity.class, device.top().getClass());
        assertNotNull(device.find("赵六"));
        device.back();
        // Once CALL_PHONE is granted, 呼叫 starts an ACTION_DIAL intent with the poster's number,
        // the last entry of device.started().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        device.tap("电话联系");
        device.tap("呼叫");
        Intent dial = device.started().get(device.started().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000000", dial.getDataString());
    }

    @Test
    public void contactBeforeTheDetailHasLoadedGivesTheCodesMessages() {
        Device device = Session.loggedIn("13800000000");
        Bundle extras = new Bundle();
        extras.putString("forum_id", "99");
        for (String screen : new String[]{"CarDetailsActivity", "HouseDetailsActivity", "SecondDetailsActivity", "QiuZhiDetailsActivity"}) {
            // forum_id 99 has no post, so each detail screen toasts 信息不存在或已删除 and holds no data
            // for the contact buttons.
            device.open(screen, extras);
            assertEquals("[信息不存在或已删除]", device.toasts().toString());
            device.tap("电话联系");
            device.tap("在线咨询");
            // The ride screen gives only the no-data message for 在线咨询. The other three first toast
            // 暂无联系方式 for 电话联系, e.g. "[暂无联系方式, 无数据不可咨询]".
            String noPhone = screen.startsWith("Car") ? "" : "暂无联系方式, ";
            assertEquals(screen, "[" + noPhone + "无数据不可咨询]", device.toasts().toString());
            device.back();
        }
    }

    @Test
    public void sharePostAsksForItsLinkThenTheShareStandIn() {
        Device device = feed(Session.fresh());
        device.tap("顺风车");
        device.tap("滨湖新区");
        device.tap("分享");
        // Share first asks common/share/forum for the post's link; category=2 is sent for this
        // ride post. With the flag off, picking 微信 raises no toast.
        assertTrue(log(device).contains("POST common/share/forum forum_id=1 category=2 -> 1"));
        device.tap("微信");
        assertEquals("[]", device.toasts().toString());
        ShareAction.setSharedForTests(true);
        device.tap("分享");
        device.tap("QQ空间");
        assertEquals("[分享成功]", device.toasts().toString());
        Bundle extras = new Bundle();
        extras.putString("forum_id", "99");
        device.open("HouseDetailsActivity", extras);
        // Drains the 信息不存在 toast, so the next check sees only the share answer: 分享内容不存在, with no
        // platform panel opened.
        device.toasts();
        device.tap("分享");
        assertEquals("[分享内容不存在]", device.toasts().toString());
        assertNull(device.findOrNull("QQ空间"));
    }

    @Test
    public void reportPostAfterConfirming() {
        Device device = feed(Session.fresh());
        device.tap("二手");
        device.tap("九成新自行车转让");
        // Emptying the log shows that cancelling sends nothing. The button texts, spaces included,
        // must match the dialog exactly.
        device.serverLog();
        device.tap("举报");
        device.tap("取     消");
        assertEquals("", log(device));
        device.tap("举报");
        device.tap("确     定");
        assertEquals("[举报成功，等待平台审核]", device.toasts().toString());
        // Confirming posts user/report with type=2 and the post's id 7, and toasts that the report
        // awaits review.
        assertEquals("POST user/report type=2 id=7 -> 1", log(device));
        Bundle extras = new Bundle();
        extras.putString("forum_id", "99");
        device.open("CarDetailsActivity", extras);
        device.toasts();
        device.tap("举报");
        device.tap("确     定");
        assertEquals("[举报内容不存在]", device.toasts().toString());
    }

    @Test
    public void feedAsksAgainForAPageThatFailedToLoad() {
        Device device = feed(Session.fresh());
        // The next life/main request fails, so the first load more gets nothing. The second asks
        // for page 2 again, not page 3, and the list reaches the same 16 rows as a clean load.
        replacement.server.ReplacementServer.start().failNext("life/main");
        loadMore(device);
        loadMore(device);
        assertTrue(log(device).contains("page=2 main=1 own=0 -> 1"));
        assertEquals(16, ((RecyclerView) device.find("recycleView")).getAdapter().getItemCount());
    }

    @Test
    public void listsLoadAFailedPageAgainAfterAFailedFirstLoad() throws IOException {
        Device device = feed(Session.loggedIn("13800000000"));
        // Each row holds the category label, its cat_id, its sub_id and the row count expected at
        // the end.
        for (String[] list : new String[][]{{"顺风车", "17", "0", "2"}, {"房产", "13", "0", "4"}, {"本地资讯", "18", "0", "2"},
                {"家政服务", "23", "0", "1"}, {"二手", "14", "42", "3"}, {"招聘求职", "16", "38", "2"}}) {
            for (int i = 1; i <= 10; i++) {
                // Ten posts are added per category, so the list has a page 2 to ask for.
                ApiServiceSupport.getInstance().getTaylorAction().LifeCreate(list[1], list[2], "", "", "同城信息第" + i + "条", "内容详情十个字以上。",
                        "13800000000", "张三", "包河区", "30", "", "其他", "甲地", "乙地", "", "1").execute();
            }
            // Both the opening load and the first load more fail. The next load more must still
            // ask for page 2, and the list ends with the count in the fourth column.
            replacement.server.ReplacementServer.start().failNext("life/main");
            device.tap(list[0]);
            replacement.server.ReplacementServer.start().failNext("life/main");
            loadMore(device);
            // Emptying the log lets the check look only at the request made by the last load more.
            device.serverLog();
            loadMore(device);
            assertTrue(list[0], log(device).contains("page=2 main=0 cat_id=" + list[1] + " own=0 -> 1"));
            assertEquals(list[0], Integer.parseInt(list[3]), ((RecyclerView) device.find("recycleView")).getAdapter().getItemCount());
            device.back();
        }
    }

    @Test
    public void detailsDialWithoutThePhonePermissionAndShareNothingBeforeLoading() {
        Device device = Session.fresh();
        Bundle extras = new Bundle();
        for (String[] post : new String[][]{{"CarDetailsActivity", "1"}, {"HouseDetailsActivity", "4"}, {"SecondDetailsActivity", "7"}, {"QiuZhiDetailsActivity", "10"}}) {
            // The same Bundle is reused; putString replaces forum_id for each screen.
            extras.putString("forum_id", post[1]);
            device.open(post[0], extras);
            // CALL_PHONE is never granted here, yet 呼叫 still starts a dial intent on three of the
            // screens.
            device.tap("电话联系");
            device.tap("呼叫");
            // Reopening with life/detail failing leaves no detail, so 分享 opens no platform panel.
            replacement.server.ReplacementServer.start().failNext("life/detail");
            device.open(post[0], extras);
            device.toasts();
            device.tap("分享");
            assertNull(post[0], device.findOrNull("QQ空间"));
        }
        List<String> started = new ArrayList<>();
        // Each started intent is listed by its data, or by its action when it has none, as with
        // the permission request.
        for (Intent intent : device.started()) started.add(intent.getDataString() != null ? intent.getDataString() : intent.getAction());
        assertEquals("[tel:13900000000, tel:13700000000, tel:13900000000, android.content.pm.action.REQUEST_PERMISSIONS]", started.toString());
        // the job post asks for the call permission instead; denied for good, it is not asked for again
        device.top().onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        device.settle();
        // The denied result starts no new intent, so the list still holds the same 4.
        assertEquals(4, device.started().size());
    }
}
