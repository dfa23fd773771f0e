/*
 * Fills the app's posting forms for each kind of post, then checks the life/create request the
 * replacement server logs and the list shown after it. It also walks each form's checks one
 * failing field at a time. form opens a category's form as 13800000000 and empties the log and
 * toast buffers; pictures writes PNG files for the photo picker; addPhotos and pick fill the photo
 * and bottom-picker fields; refuses taps submit and expects exactly one warning toast. The check
 * tests depend on the order in which a form checks its fields, since each step fills in only the
 * field just refused. Uploaded photos are logged with .jpg names even though the picked files are
 * PNG.
 */
package com.syvafen.wiser.city;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.syvafen.wiser.city.Session.log;
import static com.syvafen.wiser.city.Session.shown;
import static com.syvafen.wiser.city.Session.text;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvafen.wiser.city.activity.CarActivity;
import com.syvafen.wiser.city.activity.HouseActivity;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.OtherTypeActivity;
import com.syvafen.wiser.city.activity.QiuZhiActivity;
import com.syvafen.wiser.city.activity.SecondActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;

import replacement.device.Device;
import replacement.device.DeviceRunner;

/** J27, J29, J31, J33, J35, J42: posting rides, property, second-hand goods, jobs and other services, each form's checks; my posts. */
@RunWith(DeviceRunner.class)
public class PostingTest {

    /** 13800000000 (ease user u1) on the form that a category's 发布 opens, through the pop-up entry when there is one. */
    private static Device form(String category, String entry) {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("同城");
        device.tap(category);
        device.tap("发布");
        // A null entry is for categories whose 发布 opens the form directly.
        if (entry != null) device.tap(entry);
        // The log and toast buffers are read and dropped, so a test's first read starts at the
        // open form.
        device.serverLog();
        device.toasts();
        return device;
    }

    /** Image files in the phone's pictures folder, where the photo picker looks. */
    private static void pictures(String... names) throws IOException {
        // The folder may not exist yet. A file with an existing name is overwritten.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Every picture has the same size and blank pixels, so the tests tell them apart
                // only by name.
                Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Ticks these photos in the picker that the form's add button opens. */
    private static void addPhotos(Device device, String add, String... names) {
        device.tap(add);
        for (String name : names) device.tap(name);
        device.tap("完成");
    }

    /** Picks an item in the bottom picker that this view opens. */
    private static void pick(Device device, String view, String item) {
        device.tap(view);
        device.tap(item);
        device.tap("确定");
    }

    /** Taps the post button; the form refuses with this warning. */
    private static void refuses(Device device, String button, String warning) {
        // The toast list must hold only this warning, so a second toast, or none at all, fails the
        // check.
        device.tap(button);
        assertEquals("[" + warning + "]", device.toasts().toString());
    }

    /** The button of the open AlertView with this text (its title may read the same). */
    private static View alertButton(Device device, String text) {
        // The title view's parent is taken as the box that holds the dialog's buttons. Each child
        // TextView whose text equals the given text is kept, with the last match winning, and null
        // is returned when none matches. Searching by text alone could hit the title instead of
        // the button.
        ViewGroup box = (ViewGroup) device.find("是否删除该信息").getParent();
        View button = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof TextView && ((TextView) box.getChildAt(i)).getText().toString().equals(text)) button = box.getChildAt(i);
        }
        return button;
    }

    @Test
    public void postsARideOfferWithThePresetTimeAndTheListReloads() {
        Device device = form("顺风车", "车找人");
        String time = text(device, "postcar_time");
        // Both strings use the zero-padded yyyy-MM-dd HH:mm form, so string order is time order,
        // and the preset time must lie after the current minute.
        assertTrue(time.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) > 0);
        device.type("postcar_start", "南七里站");
        device.type("postcar_end", "合肥南站");
        pick(device, "postcar_area", "蜀山区");
        device.type("postcar_mianshu", "明早出发，可带两人");
        device.type("postcar_etlianxi", "王五");
        device.type("postcar_etmobile", "13800000000");
        device.tap("postcar_btnpost");
        assertEquals("发布成功", device.toasts().get(0));
        String log = log(device);
        // The title is the start and end joined together, and the shown time is sent as
        // start_time. A life/main request follows the create and reloads the list.
        assertTrue(log, log.startsWith("POST life/create cat_id=17 sub_id=40 title=南七里站合肥南站 content=明早出发，可带两人 mobile=13800000000 contact=王五"
                + " district=蜀山区 start_pos=南七里站 end_pos=合肥南站 start_time=" + time + " agent_id=1 -> 1\nPOST life/main "));
        assertEquals(CarActivity.class, device.top().getClass());
        // The new ride appears first, ahead of the two already listed.
        assertEquals(asList("南七里站", "蜀山区", "滨湖新区"), shown(device, "item_car_start"));
    }

    @Test
    public void rideFormNeedsLoginThenChecksEachFieldAndRefusesAPastTime() {
        Device device = Session.fresh();
        device.launch();
        device.tap("同城");
        device.tap("顺风车");
        device.tap("发布");
        // A fresh session is sent to login on 发布. After login the category page is back and 发布 is
        // tapped again.
        assertEquals(LoginActivity.class, device.top().getClass());
        device.type("activity_login_et_name", "13800000000");
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        device.tap("发布");
        device.tap("人找车");
        device.toasts();
        // The area is the first check on this form.
        refuses(device, "postcar_btnpost", "请选择地区");
        pick(device, "postcar_area", "包河区");
        device.type("postcar_start", "合肥市南七里站公交站");
        // A start of 10 characters is refused.
        refuses(device, "postcar_btnpost", "起点不得小于6或大于8个字");
        device.type("postcar_start", "南七里站");
        device.type("postcar_end", "站");
        refuses(device, "postcar_btnpost", "终点不得小于6或大于8个字");
        device.type("postcar_end", "合肥南站");
        String time = text(device, "postcar_time");
        // Confirming the preset time unchanged shows the warning that the time may not be earlier
        // than now; find fails the test if that warning is missing. Cancelling keeps the field as
        // it was.
        device.tap("postcar_time");
        device.tap("确定");
        device.find("选择时间不得小于当前时间");
        device.tap("取消");
        assertEquals(time, text(device, "postcar_time"));
        refuses(device, "postcar_btnpost", "请填写联系人");
        device.type("postcar_etlianxi", "欧阳先生你好");
        // Six characters is over the limit for a contact, while 2 passes.
        refuses(device, "postcar_btnpost", "联系人不得小于2或大于4个字");
        device.type("postcar_etlianxi", "欧阳");
        refuses(device, "postcar_btnpost", "请填写联系电话");
        device.type("postcar_etmobile", "1380000000");
        // Ten digits fails the phone format.
        refuses(device, "postcar_btnpost", "手机号码格式不正确");
        // None of the refused attempts sent a create request.
        assertFalse(log(device).contains("life/create"));
    }

    @Test
    public void postsAPropertyListingWithPhotos() throws IOException {
        pictures("house1.png", "house2.png");
        Device device = form("房产", "卖房");
        // The 卖房 entry labels the price field 售价, in 万元.
        assertEquals("我要卖房 售价 万元", text(device, "common_noright_title") + " " + text(device, "posthouse_tvmoney") + " " + text(device, "posthouse_tvunit"));
        addPhotos(device, "posthouse_iv_add", "house1.png", "house2.png");
        pick(device, "posthouse_area", "包河区");
        device.type("posthouse_etmoney", "150");
        device.type("posthouse_ethuxing", "三室两厅");
        device.type("posthouse_etcell", "滨湖世纪城");
        device.type("posthouse_ettitle", "滨湖世纪城三室两厅急售");
        device.type("posthouse_mianshu", "南北通透，精装修，随时看房。");
        device.type("posthouse_etlianxi", "张先生");
        device.type("posthouse_etmobile", "13800000000");
        device.tap("posthouse_btnpost");
        assertEquals("发布成功", device.toasts().get(0));
        String log = log(device);
        // \1 makes poster start with the same name as title_img. The names end in 0 and 1 for the
        // first and second photo.
        assertTrue(log, log.matches("(?s)POST life/create cat_id=13 sub_id=20 title_img=(u1\\d+0\\.jpg) poster=\\1,u1\\d+1\\.jpg title=滨湖世纪城三室两厅急售"
                + " content=南北通透，精装修，随时看房。 mobile=13800000000 contact=张先生 district=包河区 money=150 house_attribute=三室两厅"
                + " cellname=滨湖世纪城 agent_id=1 -> 1\n.*"));
        assertEquals(HouseActivity.class, device.top().getClass());
        // The price of 150 shows as 150万 on the first item.
        assertEquals("150万", shown(device, "item_house_price").get(0));
    }

    @Test
    public void postsAJobOfferWithSalaryAndPosition() throws IOException {
        pictures("shop.png");
        Device device = form("招聘求职", "发布招聘");
        assertEquals("发布招聘 薪资 元/月", text(device, "common_noright_title") + " " + text(device, "posthouse_tvmoney") + " " + text(device, "posthouse_tvunit"));
        // The job form has no layout field, and its request has no house_attribute; the estate
        // field holds the position and is sent as cellname.
        assertNull(device.findOrNull("posthouse_ethuxing"));
        addPhotos(device, "posthouse_iv_add", "shop.png");
        pick(device, "posthouse_area", "经开区");
        device.type("posthouse_etmoney", "5000");
        device.type("posthouse_etcell", "分拣员");
        device.type("posthouse_ettitle", "招聘快递分拣员两名");
        device.type("posthouse_mianshu", "包吃住，月休四天，多劳多得。");
        device.type("posthouse_etlianxi", "刘经理");
        device.type("posthouse_etmobile", "13800000000");
        device.tap("posthouse_btnpost");
        assertEquals("发布成功", device.toasts().get(0));
        assertTrue(log(device).matches("(?s)POST life/create cat_id=16 sub_id=39 title_img=(u1\\d+\\.jpg) poster=\\1 title=招聘快递分拣员两名 content=包吃住，月休四天，多劳多得。"
                + " mobile=13800000000 contact=刘经理 district=经开区 money=5000 cellname=分拣员 agent_id=1 -> 1\n.*"));
        assertEquals(QiuZhiActivity.class, device.top().getClass());
        // The new job comes first, with its salary shown per month.
        assertEquals(asList("招聘快递分拣员两名", "求职会计岗位", "招聘餐厅服务员"), shown(device, "item_qiu_title"));
        assertEquals("5000元/月", shown(device, "item_qiu_price").get(0));
    }

    @Test
    public void propertyAndJobFormsCheckEachField() throws IOException {
        pictures("room.png");
        Device device = form("房产", "求租");
        // Check order on the rent form: photos, area, rent, layout, estate, title, title length,
        // description length, contact, contact length, phone.
        refuses(device, "posthouse_btnpost", "请上传图片");
        addPhotos(device, "posthouse_iv_add", "room.png");
        refuses(device, "posthouse_btnpost", "请选择地区");
        pick(device, "posthouse_area", "庐阳区");
        refuses(device, "posthouse_btnpost", "请填写期望租金");
        // A rent of 0 passes the rent check.
        device.type("posthouse_etmoney", "0");
        refuses(device, "posthouse_btnpost", "请填写户型");
        device.type("posthouse_ethuxing", "一室一厅");
        refuses(device, "posthouse_btnpost", "请填写小区");
        device.type("posthouse_etcell", "四牌楼");
        refuses(device, "posthouse_btnpost", "请填写标题");
        device.type("posthouse_ettitle", "求租一室");
        // Four characters is too short for a title, while the 11-character title passes.
        refuses(device, "posthouse_btnpost", "标题不得小于6或大于30个字");
        device.type("posthouse_ettitle", "求租四牌楼附近一室一厅");
        device.type("posthouse_mianshu", "近地铁");
        // Three characters of description is under the minimum of 10.
        refuses(device, "posthouse_btnpost", "描述内容不得少于10个字");
        device.type("posthouse_mianshu", "近地铁，拎包入住，长期租。");
        refuses(device, "posthouse_btnpost", "请填写联系人");
        device.type("posthouse_etlianxi", "李");
        refuses(device, "posthouse_btnpost", "联系人不得小于2或大于4个字");
        device.type("posthouse_etlianxi", "李女士");
        refuses(device, "posthouse_btnpost", "请填写联系电话");
        // Twelve digits fails the phone format.
        device.type("posthouse_etmobile", "138000000001");
        refuses(device, "posthouse_btnpost", "手机号码格式不正确");
        // Two backs leave the form and the property list, returning to the category page.
        device.back();
        device.back();
        device.tap("招聘求职");
        device.tap("发布");
        device.tap("发布求职");
        // The 发布求职 entry labels the money field 期望薪资, and it checks the position after the salary.
        assertEquals("期望薪资", text(device, "posthouse_tvmoney"));
        addPhotos(device, "posthouse_iv_add", "room.png");
        pick(device, "posthouse_area", "瑶海区");
        device.type("posthouse_etmoney", "4000");
        refuses(device, "posthouse_btnpost", "请填写职位");
        assertFalse(log(device).contains("life/create"));
    }

    @Test
    public void postsASecondHandItemWithCompressedPhotos() throws IOException {
        pictures("tv1.png", "tv2.png");
        Device device = form("二手", "出售物品");
        // The 出售物品 entry labels the price 期望价格, and its success toast reads 提交成功.
        assertEquals("期望价格", text(device, "postsecond_tvshoujia"));
        addPhotos(device, "postsecond_iv_add", "tv1.png", "tv2.png");
        pick(device, "postsecond_area", "庐阳区");
        device.type("postsecond_etprice", "800");
        device.type("postsecond_ettitle", "九成新55寸液晶电视转让");
        pick(device, "postsecond_type", "家电家具");
        device.type("postsecond_mianshu", "搬家转让，画面清晰无坏点，自提。");
        device.type("postsecond_etlianxi", "陈女士");
        device.type("postsecond_etmobile", "13800000000");
        device.tap("postsecond_btnpost");
        assertEquals("提交成功", device.toasts().get(0));
        String log = log(device);
        // This entry sends cat_id=14 and sub_id=42, and the picked category is sent as cellname.
        assertTrue(log, log.matches("(?s)POST life/create cat_id=14 sub_id=42 title_img=(u1\\d+\\.jpg) poster=\\1,u1\\d+\\.jpg title=九成新55寸液晶电视转让"
                + " content=搬家转让，画面清晰无坏点，自提。 mobile=13800000000 contact=陈女士 district=庐阳区 money=800 cellname=家电家具 agent_id=1 -> 1\n.*"));
        assertEquals(SecondActivity.class, device.top().getClass());
        assertEquals("九成新55寸液晶电视转让 800元", shown(device, "item_second_title").get(0) + " " + shown(device, "item_second_price").get(0));
    }

    @Test
    public void secondHandFormChecksPhotosAndEachField() throws IOException {
        pictures("p1.png", "p2.png", "p3.png", "p4.png", "p5.png", "p6.png", "p7.png", "p8.png");
        Device device = form("二手", "求购物品");
        assertEquals("求购物品", text(device, "common_noright_title"));
        refuses(device, "postsecond_btnpost", "请上传图片");
        addPhotos(device, "postsecond_iv_add", "p1.png", "p2.png", "p3.png", "p4.png", "p5.png", "p6.png", "p7.png", "p8.png");
        // With 8 photos already added, the add button refuses a ninth.
        refuses(device, "postsecond_iv_add", "图片上传不得超过8张");
        // 删除 removes one photo, leaving 7 delete icons.
        device.tap("删除");
        assertEquals(7, shown(device, "item_photo_iv_del").size());
        refuses(device, "postsecond_btnpost", "请选择地区");
        pick(device, "postsecond_area", "包河区");
        refuses(device, "postsecond_btnpost", "请填写价格");
        device.type("postsecond_etprice", "100");
        refuses(device, "postsecond_btnpost", "请填写标题");
        device.type("postsecond_ettitle", "求购书桌");
        refuses(device, "postsecond_btnpost", "标题不得小于6或大于30个字");
        device.type("postsecond_ettitle", "求购一张实木书桌");
        // The category is checked after the title and before the description.
        refuses(device, "postsecond_btnpost", "请选择分类");
        pick(device, "postsecond_type", "家电家具");
        device.type("postsecond_mianshu", "实木的");
        refuses(device, "postsecond_btnpost", "描述内容不得少于10个字");
        device.type("postsecond_mianshu", "实木书桌，一米二左右，包河区自提。");
        refuses(device, "postsecond_btnpost", "请填写联系人");
        device.type("postsecond_etlianxi", "司马先生好");
        refuses(device, "postsecond_btnpost", "联系人不得小于2或大于4个字");
        device.type("postsecond_etlianxi", "司马");
        refuses(device, "postsecond_btnpost", "请填写联系电话");
        device.type("postsecond_etmobile", "138");
        refuses(device, "postsecond_btnpost", "手机号码格式不正确");
        assertFalse(log(device).contains("life/create"));
    }

    @Test
    public void postsIntoAnotherCategoryWithAPhotoAfterItsChecks() throws IOException {
        pictures("glass.png");
        // 家政服务 has no pop-up, so 发布 opens its form straight away.
        Device device = form("家政服务", null);
        assertEquals("家政服务", text(device, "common_noright_title"));
        refuses(device, "postlive_btnpost", "请上传图片");
        addPhotos(device, "postlive_iv_add", "glass.png");
        refuses(device, "postlive_btnpost", "请选择地区");
        pick(device, "postlive_area", "瑶海区");
        refuses(device, "postlive_btnpost", "请填写标题");
        device.type("postlive_ettitle", "专业擦玻璃");
        refuses(device, "postlive_btnpost", "标题不得小于6或大于30个字");
        // Five characters is refused. With the space, the title has 10 characters and passes.
        device.type("postlive_ettitle", "专业擦玻璃 高楼外墙");
        refuses(device, "postlive_btnpost", "描述内容不得少于10个字");
        device.type("postlive_mianshu", "高空作业有保险，价格实惠。");
        refuses(device, "postlive_btnpost", "请填写联系人");
        device.type("postlive_etlianxi", "孙");
        refuses(device, "postlive_btnpost", "联系人不得小于2或大于4个字");
        device.type("postlive_etlianxi", "孙师傅");
        refuses(device, "postlive_btnpost", "请填写联系电话");
        device.type("postlive_etmobile", "1380000000");
        refuses(device, "postlive_btnpost", "手机号码格式不正确");
        device.type("postlive_etmobile", "13800000000");
        device.tap("postlive_btnpost");
        assertEquals("提交成功", device.toasts().get(0));
        // This category sends sub_id=0 and no money or cellname.
        assertTrue(log(device).matches("(?s)POST life/create cat_id=23 sub_id=0 title_img=(u1\\d+\\.jpg) poster=\\1 title=专业擦玻璃 高楼外墙 content=高空作业有保险，价格实惠。"
                + " mobile=13800000000 contact=孙师傅 district=瑶海区 agent_id=1 -> 1\n.*"));
        assertEquals(OtherTypeActivity.class, device.top().getClass());
        assertEquals(asList("专业擦玻璃 高楼外墙", "专业家庭保洁 上门服务"), shown(device, "item_live_title"));
    }

    @Test
    public void myPostsCountPerCategoryOpenMineAndDeleteByLongPress() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("我的");
        device.tap("我的发布");
        device.tap("信息");
        // Opening 信息 asks life/statistical for the user's post count in each category.
        assertTrue(log(device).contains("POST life/statistical agent_id=1 -> 1"));
        assertEquals(asList("顺风车", "招聘求职", "二手", "房产", "本地资讯", "家政服务", "便民维修"), shown(device, "name"));
        assertEquals(asList("1条", "0条", "1条", "1条", "1条", "0条", "0条"), shown(device, "count"));
        device.tap("招聘求职");
        // A category with 0 posts only shows 未发布信息 and stays on the same page.
        assertEquals("[未发布信息]", device.toasts().toString());
        device.tap("顺风车");
        assertEquals(CarActivity.class, device.top().getClass());
        // A category with posts opens its list with own=1, showing only this user's ride.
        assertTrue(log(device).contains("cat_id=17 own=1 -> 1"));
        assertEquals(asList("蜀山区"), shown(device, "item_car_start"));
        // The first long press is cancelled, so the delete is sent only after the second one is
        // confirmed.
        device.longTap("蜀山区");
        device.tap("取消");
        device.longTap("蜀山区");
        device.tap(alertButton(device, "删除"));
        assertEquals("删除成功", device.toasts().get(0));
        // Deleting sends the post's forum id and then reloads the list, which is now empty.
        assertTrue(log(device).startsWith("POST life/delete forum_ids=2 -> 1\nPOST life/main "));
        assertEquals(asList(), shown(device, "item_car_start"));
        device.back();
        // Back on my posts, the ride count reads 0条.
        assertEquals("0条", shown(device, "count").get(0));
    }

    @Test
    public void otherCategoryFormIgnoresTheAreaTapUntilTheAreasHaveLoaded() {
        Device device = Session.loggedIn("13800000000");
        device.launch();
        device.tap("同城");
        device.tap("家政服务");
        // The area list request fails once, so tapping the area field opens no picker and the
        // field keeps its 地区 label.
        replacement.server.ReplacementServer.start().failNext("supplier/area");
        device.tap("发布");
        device.tap("postlive_area");
        assertEquals("地区", text(device, "postlive_area"));
    }
}
