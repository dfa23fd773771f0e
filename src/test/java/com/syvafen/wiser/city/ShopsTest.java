/*
 * Exercises the shop side of the app against a freshly seeded replacement server. It covers
 * locating the user and picking a city, the configuration stored at start, the shop home with its
 * banner, categories and paged list, filtered lists, search history, shop pages, sharing and
 * paying by scanning a merchant's QR code. home() starts most tests and can feed a location
 * through the amap.location system property. printQr feeds the scanner through scan.image.
 * Assertions read the default shared preferences, the server log, the toasts and the intents the
 * app started. restore() clears both properties and the share switch after every test.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syvafen.wiser.city.Session.text;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syvafen.wiser.city.base.MyApplication;
import com.umeng.socialize.ShareAction;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import replacement.device.Device;
import replacement.device.DeviceRunner;

/** Shops (J08-J10, J12-J18, J20): location and city, configuration, the shop home, lists, search, shop page, share, QR pay. */
@RunWith(DeviceRunner.class)
public class ShopsTest {

    /**
     * System properties last for the whole JVM, so a location or scan image left set would reach
     * later tests; the forced share result is switched off for the same reason.
     */
    @After
    public void restore() {
        System.clearProperty("amap.location");
        System.clearProperty("scan.image");
        ShareAction.setSharedForTests(false);
    }

    /** The app started from its launcher on a fresh server, located at the given place (null: no location). */
    private static Device home(String location) {
        // With null the property stays unset and the app has no location; the tests then see agent
        // 1's home with 合肥市.
        if (location != null) {
            System.setProperty("amap.location", location);
        }
        Device device = Session.fresh();
        device.launch();
        return device;
    }

    /**
     * The app keeps the location, the agent and the downloaded configuration in the default shared
     * preferences, so tests read them directly.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.context);
    }

    /**
     * scrollBy moves the list at once; settle lets the app bind the rows that came into view
     * before the screen is read.
     */
    private static void scroll(Device device, String id, int dy) {
        device.find(id).scrollBy(0, dy);
        device.settle();
    }

    /**
     * Keeps only dial intents, in the order they were started, so the result shows which numbers
     * were dialled and how often.
     */
    private static List<String> dialled(Device device) {
        List<String> numbers = new ArrayList<>();
        for (Intent intent : device.started()) {
            if (Intent.ACTION_DIAL.equals(intent.getAction())) numbers.add(intent.getData().toString());
        }
        return numbers;
    }

    /** A PNG of a QR code holding the text, as a merchant prints it; scan.image names it. */
    private static void printQr(String text) throws Exception {
        // The 200×200 matrix is drawn one pixel per cell, black where a bit is set and white
        // elsewhere; the temp file is removed when the JVM exits.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = File.createTempFile("shop", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty("scan.image", file.getPath());
    }

    /**
     * The 16 digest bytes are read as a positive number and printed as 32 lowercase hex digits;
     * %032x keeps leading zeros, so a digest starting with byte 0x0a prints "0a…" and not "a…".
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void locatedUserGetsTheLocalOperatorsHome() {
        // The location property is latitude, longitude, city and district separated by commas, and
        // all four are sent with the first shop request.
        Device device = home("31.78,117.29,合肥市,包河区");
        assertEquals("合肥市", text(device, "city"));
        assertTrue(device.serverLog().contains("POST supplier/main lat=31.78 lng=117.29 page=1 main=1 cat_id=0 city=合肥市 district=包河区 -> 1"));
        SharedPreferences prefs = prefs();
        assertEquals("1", prefs.getString("agent_id", ""));
        // The location is stored as strings in the preferences, next to the agent the server
        // assigned.
        assertEquals("31.78 117.29 合肥市 包河区", prefs.getString("lat", "") + " " + prefs.getString("lng", "") + " "
                + prefs.getString("city", "") + " " + prefs.getString("district", ""));
        // A served city shows no phone form.
        assertNull(device.findOrNull("sure"));
    }

    @Test
    public void configurationIsKeptInThePreferences() {
        // The configuration is fetched and stored even when the app has no location.
        home(null);
        SharedPreferences prefs = prefs();
        assertEquals("4000000000", prefs.getString("public_tel", ""));
        assertTrue(prefs.getString("about", "").endsWith("/page/about"));
        assertTrue(prefs.getString("agreement", "").endsWith("/page/agreement"));
        assertTrue(prefs.getString("help", "").endsWith("/page/help"));
        assertTrue(prefs.getString("apply", "").startsWith("商家入驻请准备营业执照"));
    }

    @Test
    public void notServedCitiesTakeAPhoneNumberOfElevenDigits() {
        Device device = home("39.90,116.40,北京市,东城区");
        // 39.90 is logged as 39.9, so the coordinates are sent as parsed numbers and not as the
        // typed text.
        assertTrue(device.serverLog().contains("POST supplier/main lat=39.9 lng=116.4 page=1 main=1 cat_id=0 city=北京市 district=东城区 -> 1"));
        // An unserved city leaves the header on the default city and shows a form asking for a
        // phone number.
        assertEquals("合肥市", text(device, "city"));
        device.type("mobile", "1381234567");
        device.tap("sure");
        // A ten-digit number is refused and an eleven-digit one accepted; the request carries the
        // city name as content, and the form then closes.
        assertEquals("[请输入正确的电话号码]", device.toasts().toString());
        device.type("mobile", "13812345678");
        device.tap("sure");
        assertEquals("[谢谢您的关注，稍后我们会联系您！]", device.toasts().toString());
        assertTrue(device.serverLog().contains("POST common/advise mobile_type=1 client_type=1 content=北京市 mobile=13812345678 -> 1"));
        assertNull(device.findOrNull("sure"));

        device.tap("city");
        // 上海 from the picker is unserved too: the same form appears there, and an empty number is
        // refused.
        device.tap("上海");
        device.type("mobile", "");
        device.tap("sure");
        assertEquals("[请输入正确的电话号码]", device.toasts().toString());
        device.tap("contract");
        device.tap("呼     叫");
        // The contact button dials public_tel from the stored configuration.
        assertEquals("[tel:4000000000]", dialled(device).toString());
        device.tap("上海");
        device.type("mobile", "13912345678");
        device.tap("sure");
        assertEquals("[谢谢您的关注，稍后我们会联系您！]", device.toasts().toString());
        assertTrue(device.serverLog().contains("POST common/advise mobile_type=1 client_type=1 content=上海 mobile=13912345678 -> 1"));
        // After the advice is sent the user stays on the picker, and the stored agent is still 1.
        assertEquals("PickCityActivity", device.top().getClass().getSimpleName());
        assertEquals("1", prefs().getString("agent_id", ""));
    }

    @Test
    public void pickedCityReloadsTheHome() {
        Device device = home(null);
        device.tap("同城");
        device.tap("商圈");
        device.tap("city");
        // Opening the picker loads the city list from the server.
        assertTrue(device.serverLog().contains("POST common/location -> 1"));
        device.tap("芜湖");
        assertEquals("MainActivity", device.top().getClass().getSimpleName());
        assertEquals("芜湖市", text(device, "city"));
        assertEquals("2", prefs().getString("agent_id", ""));
        List<String> log = device.serverLog();
        // Picking 芜湖 stores agent 2 and reloads both the shop home and the life home for that
        // agent.
        assertTrue(log.contains("POST supplier/main agent_id=2 page=1 main=1 cat_id=0 -> 1"));
        assertTrue(log.toString(), log.stream().anyMatch(line -> line.startsWith("POST life/main agent_id=2 ")));
        scroll(device, "recyclerView", 700);
        assertEquals("老码头火锅(芜湖店)", text(device, "item_shop_name"));
        device.tap("city");
        assertNotNull(device.findOrNull("当前定位城市"));
        // The entry under the located city sends the home request with no agent_id at all.
        device.tap("芜湖市");
        assertEquals("MainActivity", device.top().getClass().getSimpleName());
        assertTrue(device.serverLog().contains("POST supplier/main page=1 main=1 cat_id=0 -> 1"));
    }

    @Test
    public void shopHomeShowsBannerCategoriesAndNearbyShopsWithRefreshPagingAndCalls() {
        Device device = home(null);
        assertTrue(device.serverLog().contains("POST supplier/main agent_id=1 page=1 main=1 cat_id=0 -> 1"));
        ViewGroup grid = (ViewGroup) device.find("gridview");
        // The category grid holds eight cells, and the last one is 更多.
        assertEquals(8, grid.getChildCount());
        assertEquals("更多", ((TextView) grid.getChildAt(7).findViewById(R.id.title)).getText().toString());
        BGARefreshLayout refresh = (BGARefreshLayout) device.find("bgaRefreshLayout");
        // A pull-to-refresh asks for page 1 again; loading more asks for page 2.
        refresh.beginRefreshing();
        device.settle();
        assertTrue(device.serverLog().contains("POST supplier/main agent_id=1 page=1 main=1 cat_id=0 -> 1"));
        refresh.beginLoadingMore();
        device.settle();
        assertTrue(device.serverLog().contains("POST supplier/main agent_id=1 page=2 main=1 cat_id=0 -> 1"));
        scroll(device, "recyclerView", 5000);
        assertNotNull(device.findOrNull("小天鹅艺术培训"));
        scroll(device, "recyclerView", -5000);
        scroll(device, "recyclerView", 500);
        assertEquals("小龙坎火锅(滨湖店)", text(device, "item_shop_name"));
        assertEquals("返10.0%积分", text(device, "item_shop_discount"));
        device.tap("item_shop_call");
        // The call works before CALL_PHONE is granted and again after, and each time a dial intent
        // is added.
        device.tap("呼叫");
        assertEquals("[tel:0551-65000001]", dialled(device).toString());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        device.tap("item_shop_call");
        device.tap("呼叫");
        assertEquals("[tel:0551-65000001, tel:0551-65000001]", dialled(device).toString());
    }

    @Test
    public void bannerAdsOpenByTheirLinkType() {
        Device device = home(null);
        device.serverLog();
        ConvenientBanner<?> banner = (ConvenientBanner<?>) device.find("home_banner");
        // The period is so long that the banner never turns by itself, so only setCurrentItem
        // decides which page is shown.
        banner.startTurning(Long.MAX_VALUE / 2);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        List<String> opened = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            device.settle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Neighbouring pages are also children of the pager; the visible one is the child
                // whose left edge equals the pager's scroll offset.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    device.tap(pager.getChildAt(i));
                    break;
                }
            }
            opened.add(device.top().getClass().getSimpleName());
            device.back();
        }
        // The three seeded ads open a shop page, a web page and a forum post, each according to
        // its link type.
        assertEquals("[SupplierDetailActivity, WebActivity, SecondDetailsActivity]", opened.toString());
        List<String> log = device.serverLog();
        assertTrue(log.contains("POST supplier/detail supplier_id=1 -> 1"));
        assertTrue(log.contains("POST life/detail forum_id=7 -> 1"));
    }

    @Test
    public void categoryShopsAreSortedAndFilteredByAreaAndCategory() {
        Device device = home(null);
        device.tap("美食");
        assertEquals("美食", text(device, "cbox_type"));
        // A category list starts with order 0 and page 1, and sends main=0 with the category's
        // cat_id.
        assertTrue(device.serverLog().contains("POST supplier/main agent_id=1 order=0 page=1 main=0 cat_id=1 -> 1"));
        device.tap("cbox_zhineng");
        device.tap("好评优先");
        assertEquals("好评优先", text(device, "cbox_zhineng"));
        assertEquals("小龙坎火锅(滨湖店)", text(device, "item_shop_name"));
        device.tap("cbox_area");
        device.tap("包河区");
        List<String> log = device.serverLog();
        // Choosing 好评优先 and then an area gives order=2 and area=包河区; stime varies, so it is
        // matched by pattern.
        assertTrue(log.get(log.size() - 1).matches("POST supplier/main agent_id=1 area=包河区 order=2 page=1 stime=\\d+ main=0 cat_id=1 -> 1"));
        device.swipe("recyclerView", "up");
        log = device.serverLog();
        // Swiping up loads the next page with the same filters.
        assertTrue(log.get(log.size() - 1).matches("POST supplier/main agent_id=1 area=包河区 order=2 page=2 stime=\\d+ main=0 cat_id=1 -> 1"));
        device.tap("cbox_type");
        device.tap("休闲娱乐");
        device.tap("电影院");
        assertEquals("电影院", text(device, "cbox_type"));
        assertEquals("星光影城", text(device, "item_shop_name"));
        log = device.serverLog();
        // The sub-category 电影院 adds sub_id=202 under cat_id=2 and sets the list back to page 1.
        assertTrue(log.get(log.size() - 1).matches("POST supplier/main agent_id=1 area=包河区 sub_id=202 order=2 page=1 stime=\\d+ main=0 cat_id=2 -> 1"));
        device.back();
        device.tap("商家特惠");
        // 商家特惠 filters by is_discount=1 and sends no cat_id.
        assertTrue(device.serverLog().contains("POST supplier/main agent_id=1 order=0 page=1 main=0 is_discount=1 -> 1"));
    }

    @Test
    public void cityFoundBySearchWithoutDistrictsSaysSoInTheAreaFilter() {
        Device device = home(null);
        device.tap("city");
        device.type("search_src_text", "马鞍");
        // Typing in the picker's search box narrows the list, and the first match is picked.
        device.tap(((ViewGroup) device.find("listView")).getChildAt(0));
        assertEquals("马鞍山市", text(device, "city"));
        device.tap("美食");
        device.tap("cbox_area");
        // Agent 3 has no districts on the server, so opening the area filter only shows a toast.
        assertEquals("[木有此城市的地区信息]", device.toasts().toString());
        assertTrue(device.serverLog().contains("POST supplier/area agent_id=3 -> 1"));
    }

    @Test
    public void moreOpensEveryShopCategory() {
        Device device = home(null);
        device.tap("更多");
        // 更多 fetches the full category list and shows eight categories; 教育培训 is cat_id 8.
        assertTrue(device.serverLog().contains("POST common/more type=2 business_id=1 -> 1"));
        assertEquals(8, ((ViewGroup) device.find("gridview")).getChildCount());
        device.tap("教育培训");
        assertEquals("教育培训", text(device, "cbox_type"));
        assertTrue(device.serverLog().contains("POST supplier/main agent_id=1 order=0 page=1 main=0 cat_id=8 -> 1"));
        assertEquals("新东方英语(滨湖校区)", text(device, "item_shop_name"));
    }

    @Test
    public void searchKeepsSixDistinctTermsUntilCleared() {
        Device device = home(null);
        device.tap("up_search_title");
        // Each term replaces the box's text. The eight terms include one repeat, so there are
        // seven distinct terms.
        for (String term : new String[]{"火锅", "影城", "火锅", "KTV", "美发", "酒店", "超市", "健身"}) {
            device.type("up_search_title", term);
        }
        // The first search is sent with key=火锅, and the last term typed leaves its results on
        // screen.
        assertTrue(device.serverLog().contains("POST supplier/main agent_id=1 page=1 key=火锅 main=0 cat_id=0 -> 1"));
        assertEquals("动力健身", text(device, "item_shop_name"));
        device.type("up_search_title", "");
        assertNotNull(device.findOrNull("清除历史记录"));
        device.back();
        device.tap("up_search_title");
        ViewGroup history = (ViewGroup) device.find("listView");
        // After clearing, one child remains, so the seven children here are six stored terms plus
        // that one.
        assertEquals(7, history.getChildCount());
        assertEquals("火锅", ((TextView) history.getChildAt(0)).getText().toString());
        device.tap("影城");
        assertEquals("星光影城", text(device, "item_shop_name"));
        device.type("up_search_title", "");
        device.tap("清除历史记录");
        // Clearing leaves only that one child, and reopening search shows the history is still
        // empty.
        assertEquals(1, ((ViewGroup) device.find("listView")).getChildCount());
        device.back();
        device.tap("up_search_title");
        assertEquals(1, ((ViewGroup) device.find("listView")).getChildCount());
    }

    @Test
    public void shopPageShowsInfoDetailImagesAndCashback() {
        Device device = home(null);
        scroll(device, "recyclerView", 500);
        device.tap("小龙坎火锅(滨湖店)");
        assertTrue(device.serverLog().contains("POST supplier/detail supplier_id=1 -> 1"));
        assertEquals("小龙坎火锅(滨湖店)", text(device, "name"));
        // The shop page shows the opening hours and the cashback rate.
        assertEquals("营业时间：10:00-22:00", text(device, "custome"));
        assertEquals("返10.0%积分", text(device, "discount"));
        // Tapping another shop listed on the page replaces the shown shop, and its rate changes to
        // 5.0%.
        device.tap("老乡鸡(政务区店)");
        assertEquals("返5.0%积分", text(device, "discount"));
        device.back();
        device.tap("详情");
        ViewGroup images = (ViewGroup) device.find("listView");
        assertEquals(2, images.getChildCount());
        // Each detail image gets a positive height once it has loaded.
        assertTrue(images.getChildAt(1).findViewById(R.id.img).getLayoutParams().height > 0);
        device.open("SupplierDetailActivity", null);
        // Opening the page without an id ends in the toast 商家不存在.
        assertEquals("[商家不存在]", device.toasts().toString());
    }

    @Test
    public void sharingAShopFetchesItsLinkFirst() {
        Device device = home(null);
        scroll(device, "recyclerView", 500);
        device.tap("小龙坎火锅(滨湖店)");
        device.serverLog();
        device.tap("share");
        // Share first fetches the shop's share link and only then offers the targets.
        assertTrue(device.serverLog().contains("POST common/share/forum forum_id=1 category=3 -> 1"));
        device.tap("QQ");
        // With no forced result QQ sharing raises no toast, and the sheet closes.
        assertEquals("[]", device.toasts().toString());
        assertNull(device.findOrNull("微信"));
        ShareAction.setSharedForTests(true);
        device.tap("share");
        device.tap("微信");
        assertEquals("[分享成功]", device.toasts().toString());
    }

    @Test
    public void scanningAShopsCodeOpensItsPaymentAndOtherCodesFail() throws Exception {
        Device device = home(null);
        // The accepted form is the MD5 of "vipcityshangquan" plus the id, then "&" and the same
        // id; the id after "&" is the one handed to the payment screen.
        printQr(md5("vipcityshangquan3") + "&3");
        device.tap("扫码付款");
        // Scanning needs a login, so the first tap leads to the login screen, and the user returns
        // to the home to scan again.
        assertEquals("LoginActivity", device.top().getClass().getSimpleName());
        device.type("activity_login_et_name", "13800000000");
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        device.tap("扫码付款");
        assertEquals("PaySupplierActivity", device.top().getClass().getSimpleName());
        assertEquals("3", device.top().getIntent().getStringExtra("id"));
        device.back();
        // Each of these is refused: a hash with another prefix, a bare id, and a hash with no
        // "&id" part.
        for (String code : new String[]{md5("vipcity3") + "&3", "3", md5("vipcityshangquan3")}) {
            printQr(code);
            device.tap("add");
            assertEquals("[解析二维码失败]", device.toasts().toString());
        }
        // An image that cannot be read fails the same way.
        System.setProperty("scan.image", "/nowhere.png");
        device.tap("add");
        assertEquals("[解析二维码失败]", device.toasts().toString());
        System.clearProperty("scan.image");
        device.tap("add");
        // With no scan image set nothing happens: there is no toast and the home stays on top.
        assertEquals("[]", device.toasts().toString());
        assertEquals("MainActivity", device.top().getClass().getSimpleName());

        device.tap("美食");
        printQr(md5("vipcityshangquan1") + "&1");
        // The category list's chat button also scans; the id must match the hashed one, so a hash
        // of 1 followed by "&2" is refused.
        device.tap("chat");
        assertEquals("1", device.top().getIntent().getStringExtra("id"));
        device.back();
        printQr(md5("vipcityshangquan1") + "&2");
        device.tap("chat");
        assertEquals("[解析二维码失败]", device.toasts().toString());
        assertFalse(device.top().getClass().getSimpleName().startsWith("Pay"));
    }

    @Test
    public void shopListAndSearchDialWithoutThePhonePermission() {
        Device device = home(null);
        device.tap("美食");
        device.tap("item_shop_call");
        device.tap("呼叫");
        device.back();
        device.tap("up_search_title");
        device.type("up_search_title", "欢唱");
        device.tap("item_shop_call");
        device.tap("呼叫");
        // Both the category list and the search results dial without CALL_PHONE being granted.
        assertEquals("[tel:0551-65000001, tel:0551-65000004]", dialled(device).toString());
        device.type("up_search_title", "");
        // Clears the history so this test's term isn't counted by the other search tests.
        device.tap("清除历史记录");
    }

    @Test
    public void aNextPageOfShopsThatFailsIsAskedForAgain() {
        Device device = home(null);
        BGARefreshLayout refresh = (BGARefreshLayout) device.find("bgaRefreshLayout");
        // failNext makes only the next supplier/main request fail.
        replacement.server.ReplacementServer.start().failNext("supplier/main");
        refresh.beginLoadingMore();
        device.settle();
        refresh.beginLoadingMore();
        device.settle();
        // After the failed load, the next load-more asks for page 2 again and not page 3.
        assertTrue(device.serverLog().contains("POST supplier/main agent_id=1 page=2 main=1 cat_id=0 -> 1"));
        device.tap("美食");
        replacement.server.ReplacementServer.start().failNext("supplier/main");
        device.swipe("recyclerView", "up");
        device.swipe("recyclerView", "up");
        List<String> log = device.serverLog();
        // The category list behaves the same: after one failed swipe, the second one asks for page
        // 2.
        assertTrue(log.toString(), log.get(log.size() - 1).matches("POST supplier/main agent_id=1 order=0 page=2 stime=\\d+ main=0 cat_id=1 -> 1"));
    }

    @Test
    public void searchHistoryKeepsATermTypedLetterByLetterOnce() {
        Device device = home(null);
        device.tap("up_search_title");
        device.tap("清除历史记录");
        // Typing K, then KT, then KTV stores only the final term; with the leftover child this
        // makes two children.
        for (String term : new String[]{"K", "KT", "KTV"}) device.type("up_search_title", term);
        device.back();
        device.tap("up_search_title");
        ViewGroup history = (ViewGroup) device.find("listView");
        assertEquals(2, history.getChildCount());
        assertEquals("KTV", ((TextView) history.getChildAt(0)).getText().toString());
        device.tap("清除历史记录");
    }

    @Test
    public void aShopDetailImageThatFailsToLoadLeavesTheOthersShown() {
        Device device = Session.fresh();
        // Opens shop 8's page directly, passing its id as an extra, without the home in front of
        // it.
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("id", "8");
        device.open("SupplierDetailActivity", extras);
        // the next request outside the API, the first detail image, fails as a server error does
        replacement.server.ReplacementServer.start().failNext("");
        device.tap("详情");
        ViewGroup images = (ViewGroup) device.find("listView");
        // The second image still gets a height even though the first one failed.
        assertTrue(images.getChildAt(1).findViewById(R.id.img).getLayoutParams().height > 0);
    }

    /** HomeFragment, the second home that no screen hosts yet, shown over a plain screen. */
    @Test
    public void secondHomeSwitchesItsTabsOnlyOnceLoadedAndKeepsItsHeader() {
        // The first common/home request fails, so the fragment starts without its data.
        Device device = Session.fresh();
        replacement.server.ReplacementServer.start().failNext("common/home");
        device.open("AdviceActivity", null);
        ((android.support.v4.app.FragmentActivity) device.top()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.syvafen.wiser.city.fragment.HomeFragment()).commitNow();
        device.settle();
        device.tap("商家");
        device.tap("city");
        device.tap("芜湖");
        device.tap("同城");
        device.tap("商家");
        // Tabs switch and the header shows the picked city once a city has been chosen and its
        // data loaded; the shop list then shows 芜湖 shops.
        assertEquals("芜湖", text(device, "city"));
        assertEquals("老码头火锅(芜湖店)", text(device, "item_shop_name"));
        device.tap("up_search_title");
        assertEquals("SupplierSearchActivity", device.top().getClass().getSimpleName());
    }
}
