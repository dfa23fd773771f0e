/*
 * Shows ally summary totals and a paged list of pay records fetched through userAlly, optionally
 * filtered by start and end dates picked in a popup. loadDatas handles every fetch. onResume,
 * pull-down refresh, load-more and the popup's confirm button each set isrefresh before calling
 * it. The callback then uses that flag to either replace the list and the header totals or append
 * the next page. The invite button asks ShareForum for a link, then opens a bottom sheet that
 * shares it through the Umeng share SDK. Results from the share platforms come back through
 * onActivityResult.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.MyFriendAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MyFriendDao;
import com.syvafen.wiser.city.bean.None;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

/**
 * Acts as its own refresh delegate, so pull-down and pull-up on bgaRefreshLayout arrive in the two
 * BGARefreshLayoutDelegate methods below.
 */
public class MyFriendActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.linshan)
    LinearLayout linshan;
    @BindView(R.id.linyong)
    LinearLayout linyong;
    @BindView(R.id.last)
    TextView last;
    @BindView(R.id.use)
    TextView use;
    @BindView(R.id.get)
    TextView get;
    @BindView(R.id.how)
    TextView how;
    @BindView(R.id.shang)
    TextView shang;
    @BindView(R.id.yong)
    TextView yong;
    @BindView(R.id.invite)
    TextView invite;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    /**
     * Backing list handed to the adapter. On refresh it becomes the response's own pay list, and
     * load-more pages are appended into that same list.
     */
    ArrayList<MyFriendDao.MyFriend.Pay> datas = new ArrayList<>();
    MyFriendAdapter adapter;
    /**
     * The page number starts at 1. A refresh resets it to 1, and load-more increments it before
     * the request is sent (and decrements it again if the request fails).
     */
    int page = 1;
    /**
     * Sent as the second userAlly argument. No code in this class assigns it, so it stays empty.
     */
    String stime = "";
    /**
     * Chooses between resetting the list and appending to it. onResume, the refresh delegate, the
     * popup's confirm button and load-more set it before calling loadDatas.
     */
    boolean isrefresh = true;
    /**
     * Progress dialog shown only for refresh loads. Every callback path dismisses it.
     */
    Dialog dialog;
    /**
     * Date labels of the filter popup. They are rebound each time showProtectPop inflates a new
     * layout, and the picker callback writes into them.
     */
    private TextView start;

    private TextView end;
    /**
     * One date picker serves both labels. isstart records which label opened it, so onTimeSelect
     * fills the matching label and bound.
     */
    private TimePickerView pvTime;
    private boolean isstart = true;
    /**
     * Filter bounds in yyyy-MM-dd form, sent with every userAlly call, where empty means no bound.
     * They persist across refreshes and popups until the confirm button clears them.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * Latest response entity, replaced on every successful load including load-more. The withdraw
     * button reads its totals.
     */
    private MyFriendDao.MyFriend myFriend;
    private Button cancel;
    private Button ensure;
    /**
     * Default preferences. They supply the id sent to ShareForum and receive extract after each
     * refresh.
     */
    private SharedPreferences sp;
    private String shareText = "快来下载我们的应用吧";
    private String shareTitle = "山东城市通";
    /**
     * Share link from the last ShareForum response. showProtectPop2 sets it, and the four share
     * buttons read it when clicked.
     */
    private String url = "";

    ///分享的弹窗

    private TextView tvQQ;
    private TextView tvWeChat;
    private TextView tvPengyou;
    private TextView tvKongjian;

    ///分享部分

    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showSucessToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showFailedToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Reused only by the two MengYouActivity launchers. The withdraw button builds its own local
     * Intent.
     */
    private Intent intent;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_myfriend);
    }

    @Override
    protected void initView() {
        // Must run before anything below touches the @BindView fields, which stay null until
        // bound.
        ButterKnife.bind(this);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The true argument enables the load-more footer, which drives
        // onBGARefreshLayoutBeginLoadingMore.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        bgaRefreshLayout.setDelegate(this);
        adapter = new MyFriendAdapter(this);
        recycleView.setAdapter(adapter);
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Both range bounds are the current year, so only dates within this calendar year can be
        // picked.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTime(new Date());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen returns to the foreground.
        isrefresh = true;
        loadDatas();
    }

    /**
     * Fetches one page of ally data. A refresh sets page to 1 and shows the dialog. Load-more
     * advances page first, so after page 3 the request asks for page 4. Both failure callbacks
     * undo that advance, so a failed load-more asks for the same page next time. Every callback
     * ends the refresh indicator.
     */
    private void loadDatas() {
        if (isrefresh) {
            page = 1;
            if(dialog!=null)
                dialog.show();
        } else
            page++;
        // Page is sent as a string. The three date arguments are sent as they are, empty when
        // unset.
        ApiServiceSupport.getInstance().getTaylorAction().userAlly(page + "", stime, start_time, end_time).enqueue(new WrapperCallback<MyFriendDao>() {
            @Override
            public void onHttpFailed(String message) {
                if (!isrefresh) page--;
                showFailedToast(message);
                if (dialog != null) dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
            }

            @Override
            public void onSuccess(MyFriendDao myFriendDao, Response response) {
                if (dialog != null) dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
                myFriend = myFriendDao.getEntity();
                // An empty pay list only triggers a warning and execution continues. A refresh
                // therefore still clears the list and updates the totals, while load-more appends
                // nothing.
                if (myFriendDao.getEntity().pay.size() == 0) {
                    if (isrefresh)
                        showWarningToast("无数据");
                    else
                        showWarningToast("已无更多数据");
                }
                if (isrefresh) {//刷新
                    datas = new ArrayList<>();
                    // datas now refers to the response's list itself, so later pages are appended
                    // into it.
                    datas = myFriendDao.getEntity().pay;
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                    // Header totals change only on refresh; load-more leaves them as they were.
                    last.setText(myFriendDao.getEntity().total);
                    use.setText(myFriendDao.getEntity().extract);
                    how.setText(myFriendDao.getEntity().order_count);
                    shang.setText(myFriendDao.getEntity().supplier_count);
                    yong.setText(myFriendDao.getEntity().user_count);
                    // Caches extract in preferences under "extract". commit writes synchronously
                    // before returning.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("extract", myFriendDao.getEntity().extract);
                    editor.commit();
                } else {
                    // Appends the new page and redraws the whole list with notifyDataSetChanged
                    // rather than only the inserted range.
                    datas.addAll(myFriendDao.getEntity().pay);
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String message) {
                if (!isrefresh) page--;
                showFailedToast(message);
                if (dialog != null) dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
            }
        });
    }

    @Override
    protected void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Opens the date filter popup. Confirming there reloads from page 1.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProtectPop();
            }
        });
        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyFriendActivity.this, TixianActivity.class);
                // Reads from myFriend, which is set only after a successful load.
                if (myFriend == null) return;
                // Passes the entity's wtotal, atotal and extract under the keys "wx", "ali" and
                // "extract".
                intent.putExtra("wx", myFriend.wtotal);
                intent.putExtra("ali", myFriend.atotal);
                intent.putExtra("extract", myFriend.extract);
                startActivity(intent);
            }
        });
        // linshan and linyong both open MengYouActivity; only the type extra differs, 2 here and 1
        // below.
        linshan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(MyFriendActivity.this, MengYouActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        linyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(MyFriendActivity.this, MengYouActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests a share link for the stored id with "1" as the second argument, sending
                // an empty string when no id is stored. The share sheet opens only on success,
                // with none.data as the link.
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(sp.getString("id",""),"1").enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String s) {
                        ToastUtils.showFailedToast(s);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        showProtectPop2(none.data);
                    }

                    @Override
                    public void onFailed(String s) {
                        ToastUtils.showFailedToast(s);
                    }
                });
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isrefresh = true;
        loadDatas();
    }

    /**
     * Clears isrefresh so loadDatas increments page and the success callback appends rather than
     * replaces.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isrefresh = false;
        loadDatas();
        return false;
    }

    /**
     * Builds a fresh date filter popup on every call and rebinds start, end, ensure and cancel to
     * its views. On confirm, a label still reading "不限" clears its bound. A page-1 refresh then
     * runs with the remaining bounds.
     */
    private void showProtectPop() {
        final View view = View.inflate(this, R.layout.pop_choosetime, null);
        start = (TextView) view.findViewById(R.id.start);
        end = (TextView) view.findViewById(R.id.end);
        ensure = (Button) view.findViewById(R.id.ensure);
        cancel = (Button) view.findViewById(R.id.cancel);
        ScreenUtils.initScreen(this);
        // initScreen must run before getScreenW. The width is eight ninths of the screen, so a
        // 1080 px wide screen gives 960 px.
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW() * 8 / 9, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setAnimationStyle(R.style.pw_anim_style2);
        // Centred, then shifted up by 80dp, since a negative y offset moves a CENTER-gravity popup
        // upward.
        pw.showAtLocation(view, Gravity.CENTER, 0, ScreenUtils.dp2px(-80));
        // Restores full window alpha on dismiss, matching the dimming done by the share sheet.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isstart = true;
                pvTime.show();
            }
        });
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isstart = false;
                pvTime.show();
            }
        });
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (isstart) {
                    start.setText(MyFriendActivity.getTime(date));
                    start_time = MyFriendActivity.getTime(date);
                } else {
                    end.setText(MyFriendActivity.getTime(date));
                    end_time = MyFriendActivity.getTime(date);
                }
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (start.getText().toString().equals("不限"))
                    start_time = "";
                if (end.getText().toString().equals("不限"))
                    end_time = "";
                isrefresh = true;
                loadDatas();
                pw.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
    }

    /**
     * Formats a date as yyyy-MM-dd in the default time zone, padding month and day. For example,
     * March 5 gives month 03 and day 05. A new formatter is created on each call.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Stores the link in the url field, dims the window to 70% alpha while the bottom sheet is
     * open, and restores it on dismiss. Each button first dismisses the sheet, then shares
     * shareText, shareTitle, the app icon and the link to its own SHARE_MEDIA platform.
     */
    private void showProtectPop2(String url) {
        // Decodes the app icon once per sheet; all four share buttons reuse this image.
        final UMImage image = new UMImage(MyFriendActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));

        View view = View.inflate(this, R.layout.pop_showfengxiang, null);

        this.url=url;
        tvQQ = (TextView) view.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) view.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) view.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView) view.findViewById(R.id.pop_shared_tvKongjian);

        ScreenUtils.initScreen(this);
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a background drawable and outside touch enabled, so a tap outside the
        // sheet dismisses it and that dismissal restores the window alpha.
        pw.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.70f;
        getWindow().setAttributes(params);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        tvQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(MyFriendActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ).withText(shareText)
                        .withTitle(shareTitle)
                        .withMedia(image)
                        .withTargetUrl(MyFriendActivity.this.url)
                        .setCallback(umShareListener).share();
            }
        });


        tvPengyou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(MyFriendActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(shareText)
                        .withTitle(shareTitle).
                        withMedia(image).
                        withTargetUrl(MyFriendActivity.this.url)
                        .setCallback(umShareListener).share();
            }
        });

        tvWeChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(MyFriendActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN).withText(shareText)
                        .withTitle(shareTitle).
                        withMedia(image).
                        withTargetUrl(MyFriendActivity.this.url)
                        .setCallback(umShareListener).share();
            }
        });

        tvKongjian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(MyFriendActivity.this)
                        .setPlatform(SHARE_MEDIA.QZONE).withText(shareText)
                        .withTitle(shareTitle).
                        withMedia(image).
                        withTargetUrl(MyFriendActivity.this.url)
                        .setCallback(umShareListener).share();
            }
        });
    }

    /**
     * Forwards results to UMShareAPI, so the share SDK receives what the share platforms return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(MyFriendActivity.this).onActivityResult(requestCode,resultCode,data);
    }
}
