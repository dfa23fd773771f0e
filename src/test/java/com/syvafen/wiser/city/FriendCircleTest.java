/*
 * Drives the friend-circle screens end to end through a Device that is either logged in or fresh,
 * tapping and typing by view id or visible text, then checking the rows shown, the toasts and the
 * requests the server logged. serverLog and toasts each return what piled up since their previous
 * call, so a bare call clears earlier traffic and a later exact-list assertion sees only the steps
 * under test. feed and inRow are the shared entry points into a screen and a list row. restore
 * undoes the chat blacklist and contact-table changes that would otherwise outlive a test.
 */
package com.syvafen.wiser.city;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syvafen.wiser.city.Session.shown;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.syvafen.wiser.city.activity.ChatActivity;
import com.syvafen.wiser.city.activity.DianZanUserActivity;
import com.syvafen.wiser.city.activity.FriendCircleActivity;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.MainActivity;
import com.syvafen.wiser.city.activity.UserDetailsActivity;
import com.syvafen.wiser.city.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import replacement.device.Device;
import replacement.device.DeviceRunner;

/** J43-J50: the friend-circle feed, posting, comments, reports, my posts and comments, people and user pages. */
@RunWith(DeviceRunner.class)
public class FriendCircleTest {

    /** The chat blacklist and the chat-contact table (one per process) go back to empty. */
    @After
    public void restore() throws Exception {
        // Only an account that is on the blacklist is removed, so a test that never blocked anyone
        // skips the call, while a block test that stops between block and unblock still leaves
        // nothing behind.
        if (EMContactManager.getInstance().getBlackListUsernames().contains("u2")) {
            EMContactManager.getInstance().deleteUserFromBlackList("u2");
        }
        // A delete builder with no where clause removes every row, whichever test wrote them.
        DataBaseHelper.getHelper(MyApplication.context).getEaseDao().deleteBuilder().delete();
    }

    /** A phone logged in with this account, on the friend-circle tab of MainActivity. */
    private static Device feed(String mobile) {
        Device device = Session.loggedIn(mobile);
        device.launch();
        device.tap("朋友圈");
        // Discards the requests made while logging in and opening the tab, so a test's first
        // serverLog starts from the shown feed.
        device.serverLog();
        return device;
    }

    /** The view with this id in the list row that shows this text. */
    private static View inRow(Device device, String text, int id) {
        // Starts at the view showing the text and climbs parent by parent; the nearest ancestor
        // that contains the id is taken as that text's row, so the id resolves inside the same row
        // and not in a neighbouring row built from the same layout.
        View row = device.find(text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    /** An image file in the phone's pictures folder, where the photo picker looks. */
    private static void picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public pictures folder need not exist on a new device; mkdirs creates it and simply
        // returns false when it is already there.
        dir.mkdirs();
        // Try-with-resources closes the stream before the test goes on, also when compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // Writes a blank 32 by 24 image as PNG; PNG is lossless, so the quality value 100 has
            // no effect.
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void feedLikesUnlikesAndShares() {
        Device device = feed("13800000000");
        // Tapping by id hits the first row, whose post is the one with id 4 in the requests
        // asserted at the end.
        assertEquals("求推荐包河区靠谱的家电维修", shown(device, "item_friend_tvcontent").get(0));
        // Both taps toggle the same checkbox: the log records the like as type=1 and taking it
        // back as type=2, and the label count follows, 0 to 1 and back to 0.
        device.tap("item_lin_zan");
        CheckBox like = (CheckBox) device.find("item_friend_cbox");
        assertTrue(like.isChecked());
        assertEquals("赞(1)", like.getText().toString());
        device.tap("item_lin_zan");
        assertFalse(like.isChecked());
        assertEquals("赞(0)", like.getText().toString());
        device.tap("item_friend_fenxiang");
        // Picking the share target ends in a cancelled share, yet the share is still reported to
        // the server, as the third log entry shows.
        device.tap("微信");
        assertEquals("[分享取消]", device.toasts().toString());
        // An exact list, so nothing else may be requested after the feed is shown, and like,
        // unlike and share must arrive in this order.
        assertEquals(asList("POST life/space/up space_id=4 type=1 -> 1", "POST life/space/up space_id=4 type=2 -> 1",
                "POST common/share/forum forum_id=4 category=4 -> 1"), device.serverLog());
    }

    @Test
    public void postWithAPhotoShowsInTheFeed() throws IOException {
        picture("sunset.png");
        Device device = feed("13800000000");
        device.tap("common_icon_right");
        // Posting with empty content is refused on the phone with a toast; the later get(0)
        // confirms that the first request logged is the create itself.
        device.tap("postfriend_btnpost");
        assertEquals("[请填写内容]", device.toasts().toString());
        device.tap("postfriend_iv_add");
        device.tap("sunset.png");
        device.tap("完成");
        device.type("postfriend_content", "周末的巢湖日落");
        device.tap("postfriend_btnpost");
        assertEquals("[发布成功]", device.toasts().toString());
        // The uploaded photo's name is matched only by shape, u1 followed by digits and an
        // extension, so the test does not depend on the exact digits.
        assertTrue(device.serverLog().get(0).matches("POST life/space/create poster=u1\\d+\\.\\w+ content=周末的巢湖日落 mobile_type=1 agent_id=1 -> 1"));
        // A successful post closes the posting screen and returns to the feed, where the new post
        // is now the first row.
        assertEquals(MainActivity.class, device.top().getClass());
        assertEquals("周末的巢湖日落", shown(device, "item_friend_tvcontent").get(0));
    }

    @Test
    public void commentReplyDeleteMyCommentLikeAndSeeWhoLiked() {
        Device device = feed("13900000000");
        device.tap("求推荐包河区靠谱的家电维修");
        // The first enter with an empty field only toasts; the second sends a top-level comment,
        // logged with pre_id=0.
        device.tap("frienddetails_liuyan");
        device.enter("edit_text");
        assertEquals("[评论不得为空]", device.toasts().toString());
        device.type("edit_text", "楼下就有一家");
        device.enter("edit_text");
        device.back();
        // Tapping an existing comment starts a reply to it: the request carries pre_id=4, that
        // comment's id, and the new row reads as a reply to its writer.
        device.tap("可以看看同城里的便民维修");
        device.type("edit_text", "谢谢推荐");
        device.enter("edit_text");
        device.back();
        // The comment that was already there stays first, and the new ones follow in the order
        // sent.
        assertEquals(asList("张三:可以看看同城里的便民维修", "李四:楼下就有一家", "李四回复张三:谢谢推荐"), shown(device, "pinglun_tvwho"));
        // Tapping one's own comment offers a delete; the request names reply_id=5, the id the
        // first new comment got.
        device.tap("楼下就有一家");
        device.tap("删除");
        assertEquals("[删除成功]", device.toasts().toString());
        assertEquals(asList("张三:可以看看同城里的便民维修", "李四回复张三:谢谢推荐"), shown(device, "pinglun_tvwho"));
        device.tap("frienddetails_cbox");
        assertEquals("赞(1)", ((TextView) device.find("frienddetails_cbox")).getText().toString());
        // containsAll rather than an exact list, because opening and reloading the detail page
        // also log requests.
        assertTrue(device.serverLog().containsAll(asList("POST life/space/reply space_id=4 pre_id=0 content=楼下就有一家 -> 1",
                "POST life/space/reply space_id=4 pre_id=4 content=谢谢推荐 -> 1", "POST user/dreply reply_id=5 -> 1",
                "POST life/space/up space_id=4 type=1 -> 1")));

        // The like count opens the likers list, which shows each liker's login; a liker opens that
        // user's page, and three backs return to the feed.
        device.tap("frienddetails_upcount");
        assertEquals(DianZanUserActivity.class, device.top().getClass());
        assertEquals(asList("13900000000"), shown(device, "login"));
        device.tap("李四");
        assertEquals("李四", ((TextView) device.find("userdetails_tvname")).getText().toString());
        device.back();
        device.back();
        device.back();
        // The feed row now reflects the detail changes: one like, and three comments less the
        // deleted one, giving 2.
        assertEquals("赞(1)", shown(device, "item_friend_cbox").get(0));
        assertEquals("留言(2)", shown(device, "item_friend_liuyan").get(0));

        device.tap("我的");
        device.tap("我的留言");
        // A post reached from the my-comments list is liked as well; the whole-feed lists below
        // pin the like and comment counts of all four rows, this post's included.
        device.tap("周末去巢湖边骑行，风景太美了！");
        device.tap("frienddetails_cbox");
        device.back();
        device.back();
        device.tap("朋友圈");
        assertEquals(asList("赞(1)", "赞(0)", "赞(1)", "赞(3)"), shown(device, "item_friend_cbox"));
        assertEquals(asList("留言(2)", "留言(0)", "留言(1)", "留言(2)"), shown(device, "item_friend_liuyan"));
    }

    @Test
    public void reportAPostOnlyAfterConfirming() {
        Device device = feed("13900000000");
        device.tap("求推荐包河区靠谱的家电维修");
        // Drops the detail-page load, so the exact list below shows that the cancel sent nothing
        // and the confirm sent a single report with type=1 and the post id 4.
        device.serverLog();
        device.tap("common_noright_right");
        device.tap("cancel_button");
        device.tap("common_noright_right");
        device.tap("confirm_button");
        assertEquals("[举报成功，等待平台审核]", device.toasts().toString());
        assertEquals(asList("POST user/report type=1 id=4 -> 1"), device.serverLog());
    }

    @Test
    public void myPostsAreDeletedOnlyAfterConfirming() {
        Device device = feed("13800000000");
        device.tap("我的");
        device.tap("我的发布");
        assertEquals(asList("新开的火锅店味道不错，推荐大家去试试。"), shown(device, "item_friend_tvcontent"));
        // Cleared so the isEmpty check proves that the cancelled dialog sent no delete.
        device.serverLog();
        device.tap("item_friend_tvdel");
        device.tap("cancel_button");
        assertTrue(device.serverLog().isEmpty());
        device.tap("item_friend_tvdel");
        assertEquals("是否删除？", ((TextView) device.find("title_text")).getText().toString());
        device.tap("confirm_button");
        // Deleting the only post reloads the list, which comes back empty, hence the second toast.
        assertEquals("[删除成功, 无数据]", device.toasts().toString());
        assertEquals("POST life/space/delete space_id=2 -> 1", device.serverLog().get(0));
        assertTrue(shown(device, "item_friend_tvcontent").isEmpty());
    }

    @Test
    public void myCommentsListThePostsICommentedOn() {
        Device device = feed("13600000000");
        device.tap("我的");
        device.tap("我的留言");
        // This account has not commented yet, so the list loads empty.
        assertEquals("[无数据]", device.toasts().toString());
        device.back();
        device.tap("朋友圈");
        device.tap("今天天气真好");
        device.tap("frienddetails_liuyan");
        device.type("edit_text", "适合出去走走");
        device.enter("edit_text");
        device.back();
        device.back();
        device.tap("我的");
        device.tap("我的留言");
        assertEquals(asList("今天天气真好"), shown(device, "item_friend_tvcontent"));
        assertTrue(device.serverLog().contains("POST user/reply page=1 -> 1"));
    }

    @Test
    public void browsePeopleByTabAndSexAndSearchByName() {
        Device device = feed("13800000000");
        device.tap("用户");
        // The default order, orderby=1 in the log, lists all four users.
        assertEquals(asList("赵六", "王五", "李四", "张三"), shown(device, "item_alluser_name"));
        device.tap("女");
        // The sex filter keeps two; the active tab then re-sorts them with orderby=2, and the
        // online tab asks with is_online=1 and gets none.
        assertEquals(asList("赵六", "王五"), shown(device, "item_alluser_name"));
        device.tap("活跃");
        assertEquals(asList("王五", "赵六"), shown(device, "item_alluser_name"));
        device.tap("在线");
        assertTrue(shown(device, "item_alluser_name").isEmpty());
        assertTrue(device.serverLog().containsAll(asList("POST life/user orderby=1 page=1 -> 1", "POST life/user orderby=2 page=1 -> 1",
                "POST life/user is_online=1 page=1 -> 1")));

        // The search keeps orderby=1 and adds the typed name; serverLog was cleared by the
        // containsAll call above, so get(0) is the search, and the trailing space in the prefix
        // leaves room for further parameters.
        device.tap("common_icon_right");
        device.type("search_etinform", "李");
        device.enter("search_etinform");
        assertEquals(asList("李四"), shown(device, "item_alluser_name"));
        assertTrue(device.serverLog().get(0).startsWith("POST life/user orderby=1 name=李 "));
        device.tap("李四");
        assertEquals(UserDetailsActivity.class, device.top().getClass());
    }

    @Test
    public void userPageLikesChatsBlocksAndUnblocks() {
        Device device = feed("13800000000");
        device.tap("用户");
        device.tap("李四");
        // The user page lists that user's posts, and liking one from here logs space_id=1 type=2.
        assertEquals("周末去巢湖边骑行，风景太美了！", shown(device, "item_friend_tvcontent").get(0));
        device.tap("item_lin_zan");
        assertEquals("赞(1)", ((TextView) device.find("item_friend_cbox")).getText().toString());
        assertTrue(device.serverLog().contains("POST life/space/up space_id=1 type=2 -> 1"));
        device.tap("userdetails_tvchat");
        assertEquals(ChatActivity.class, device.top().getClass());
        device.back();
        // Blocking goes through a confirm dialog and puts the other user's chat id u2 on the SDK
        // blacklist; the same button then unblocks, and its label returns to the block text.
        device.tap("common_right");
        device.tap("confirm_button");
        assertEquals(asList("u2"), EMContactManager.getInstance().getBlackListUsernames());
        device.tap("common_right");
        device.tap("confirm_button");
        assertEquals("[拉黑好友成功, 取消拉黑成功]", device.toasts().toString());
        assertEquals("拉黑", ((TextView) device.find("common_right")).getText().toString());
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());

        device.back();
        // On the logged-in user's own page, chat and block are both refused with toasts and the
        // page stays on top.
        device.tap("张三");
        device.tap("userdetails_tvchat");
        device.tap("common_right");
        assertEquals("[不能和自己聊天, 不能拉黑你自己]", device.toasts().toString());
        assertEquals(UserDetailsActivity.class, device.top().getClass());
    }

    @Test
    public void loggedOutActionsOpenTheLoginScreen() {
        Device device = Session.fresh();
        device.launch();
        // The friend circle is also reachable as its own activity, from the home_chat entry of the
        // 同城 tab.
        device.tap("同城");
        device.tap("home_chat");
        assertEquals(FriendCircleActivity.class, device.top().getClass());
        // Like, comment, avatar and the post button each require a login; back from the login
        // screen returns to the list for the next id.
        for (String id : new String[]{"item_lin_zan", "item_friend_liuyan", "item_friend_iv", "common_icon_right"}) {
            device.tap(id);
            assertEquals(id, LoginActivity.class, device.top().getClass());
            device.back();
        }
        device.tap("用户");
        device.tap("张三");
        assertEquals(LoginActivity.class, device.top().getClass());
        // Nothing like a like request went out while logged out.
        assertFalse(device.serverLog().toString().contains("life/space/up"));
    }

    @Test
    public void refusalsLeaveTheScreenAsItWas() {
        Device device = Session.fresh();
        device.launch();
        device.tap("朋友圈");
        ((RecyclerView) device.find("recycleView")).scrollToPosition(2);
        device.settle();
        View like = inRow(device, "新开的火锅店味道不错，推荐大家去试试。", R.id.item_lin_zan);
        // Logged out, this tap opens login; after logging in, the same view is tapped again and
        // the server refuses a second like from this account, so the count stays at 1.
        device.tap(like);
        device.type("activity_login_et_name", "13900000000");
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        device.tap(like);
        assertEquals("[您已经赞过了]", device.toasts().toString());
        assertEquals("赞(1)", ((TextView) inRow(device, "新开的火锅店味道不错，推荐大家去试试。", R.id.item_friend_cbox)).getText().toString());

        device.tap("新开的火锅店味道不错，推荐大家去试试。");
        device.tap("frienddetails_liuyan");
        // A single space passes the phone's empty check and reaches the server, which answers 0
        // with the message that becomes the toast.
        device.type("edit_text", " ");
        device.serverLog();
        device.enter("edit_text");
        assertEquals("[评论不得为空]", device.toasts().toString());
        // The refused text stays in the field, and the comment list below is unchanged.
        assertEquals(" ", ((TextView) device.find("edit_text")).getText().toString());
        assertEquals(asList("POST life/space/reply space_id=2 pre_id=0 content=  -> 0 评论不得为空"), device.serverLog());
        device.back();
        assertEquals(asList("王五:在哪里？"), shown(device, "pinglun_tvwho"));
    }

    @Test
    public void feedPeopleAndMyPostsAskAgainForAPageThatFailedToLoad() {
        Device device = feed("13800000000");
        // failNext makes the next call to that path fail, and the failure is logged without
        // parameters, so page=2 in the log comes from the second swipe asking for the same page
        // again.
        replacement.server.ReplacementServer.start().failNext("life/space/list");
        device.swipe("recycleView", "up");
        device.swipe("recycleView", "up");
        assertTrue(Session.log(device).contains("POST life/space/list page=2 "));
        device.tap("用户");
        replacement.server.ReplacementServer.start().failNext("life/user");
        device.swipe("recycleView", "up");
        device.swipe("recycleView", "up");
        // On the users tab the last request must be page 2, and it must succeed.
        assertTrue(Session.log(device).endsWith("page=2 -> 1"));
        device.tap("我的");
        device.tap("我的发布");
        replacement.server.ReplacementServer.start().failNext("life/space/list");
        device.swipe("recycleView", "up");
        device.swipe("recycleView", "up");
        // My posts use the same list request, with user_id added.
        assertTrue(Session.log(device).contains("POST life/space/list page=2 user_id=1 "));
    }

    @Test
    public void theUsersTabOpensOnAScreenStartedWithTypeTwo() {
        Device device = Session.fresh();
        android.os.Bundle extras = new android.os.Bundle();
        // Opened directly with the extra type=2, the screen still lists all four users once its
        // users tab is tapped.
        extras.putInt("type", 2);
        device.open("FriendCircleActivity", extras);
        device.tap("用户");
        assertEquals(asList("赵六", "王五", "李四", "张三"), shown(device, "item_alluser_name"));
    }

    @Test
    public void aPostWhoseDetailsFailedIgnoresTheAvatarLikersAndShare() {
        Device device = feed("13800000000");
        // With the detail request failing, taps on the avatar, the like count and share each leave
        // the details screen on top, and no share request is sent.
        replacement.server.ReplacementServer.start().failNext("life/space/detail");
        device.tap("求推荐包河区靠谱的家电维修");
        for (String id : new String[]{"frienddetails_iv", "frienddetails_upcount", "frienddetails_fenxiang"}) {
            device.tap(id);
            assertEquals(id, "FriendCircleDetailsActivity", device.top().getClass().getSimpleName());
        }
        assertFalse(device.serverLog().toString().contains("share"));
    }

    @Test
    public void myCommentsAskAgainForAPageThatFailedOrCameEmpty() {
        Device device = feed("13800000000");
        device.tap("我的");
        device.tap("我的留言");
        // Clears earlier traffic so the regex below has to match the whole log from here on.
        device.serverLog();
        replacement.server.ReplacementServer.start().failNext("user/reply");
        for (int i = 0; i < 3; i++) device.swipe("recycleView", "up");
        // After the failed call, both later swipes request page 2, so neither the failure nor the
        // first page-2 answer moved the page count on.
        assertTrue(Session.log(device).matches("POST user/reply -> 500(\nPOST user/reply page=2 stime=\\d+ -> 1){2}"));
    }

    @Test
    public void myPostsTabsSwitchAfterTheScreenIsRecreated() {
        Device device = feed("13800000000");
        device.tap("我的");
        device.tap("我的发布");
        // The tab is switched once before recreating; on the new instance, 信息 must show no posts,
        // 朋友圈 the single post, and no view with id name may remain.
        device.tap("信息");
        device.top().recreate();
        device.settle();
        device.tap("信息");
        assertTrue(shown(device, "item_friend_tvcontent").isEmpty());
        device.tap("朋友圈");
        assertEquals(asList("新开的火锅店味道不错，推荐大家去试试。"), shown(device, "item_friend_tvcontent"));
        assertTrue(shown(device, "name").isEmpty());
    }
}
