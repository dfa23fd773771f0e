/*
 * Shows a paged, pull-to-refresh list of entries fetched by the userReply request and lets each
 * row be shared through a bottom popup of four share platforms. initView binds the views, sets up
 * the list, registers for UpdateSpace events and loads page 1. After that, the refresh layout's
 * two delegate callbacks drive loadDatas for refresh and load-more. The page counter, the stime
 * value from the last response and the datas list are shared by loadDatas, the event handler and
 * the share listener, so a row position reported by the adapter is used directly as an index into
 * datas.
 */
package com.syvafen.wiser.city.activity;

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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.FriendCircleAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.Space;
import com.syvafen.wiser.city.bean.SpaceDao;
import com.syvafen.wiser.city.event.UpdateSpace;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Implements the refresh delegate so that pulling down and reaching the bottom of the list both
 * call back into this activity.
 */
public class MyLiuYanActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;

    private SharedPreferences sp;
    /**
     * Replaced wholesale on refresh, where it becomes the response's own list, and appended to in
     * place on load-more; the adapter is handed this same list after each success.
     */
    private ArrayList<Space.SpaceData> datas = new ArrayList<>();
    private FriendCircleAdapter adapter;
    /**
     * One-based page number, sent to the server as a decimal string.
     */
    int page = 1;
    /**
     * Empty until the first success, so the first request sends an empty string; every successful
     * response overwrites it, and the next request sends it again, refreshes included.
     */
    String stime = "";

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_myliuyan);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Must run before loadDatas, because the response callbacks use adapter and
        // bgaRefreshLayout.
        initRecycler();
        EventBus.getDefault().register(this);

        commonNorightTitle.setText("我的留言");

        loadDatas(true);
    }

    private void initRecycler() {
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Routes pull-down and bottom-reach gestures to onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore.
        bgaRefreshLayout.setDelegate(this);
        adapter = new FriendCircleAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Type 1 reloads from page 1. Any other type copies the like and reply fields of the changed
     * item into the row of datas with the same id, then redraws the whole list.
     */
    @Subscribe
    public void onEventMainThread(UpdateSpace space) {
        if (space.type == 1) {
            loadDatas(true);
        } else {
            space.applyTo(datas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops holding and calling this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Refresh resets page to 1. Load-more advances page before the request is sent, and steps it
     * back when that page fails or comes back empty.
     */
    private void loadDatas(final boolean isrefresh) {
        if (isrefresh) {
            page = 1;
        } else {
            page++;
        }
        // Sends page as a string, for example "1" on refresh, together with the current stime; the
        // outcome arrives in exactly one of the three callbacks below.
        ApiServiceSupport.getInstance().getTaylorAction().userReply("" + page, stime).enqueue(new WrapperCallback<SpaceDao>() {
            @Override
            public void onHttpFailed(String message) {
                if (!isrefresh) page--;
                // Refresh and load-more both end with endRefreshing, because load-more never puts
                // the layout into its loading-more state.
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onSuccess(SpaceDao spaceDao, Response response) {
                bgaRefreshLayout.endRefreshing();
                // Taken even when the page is empty, so an empty result still moves stime forward
                // for the next request.
                stime = spaceDao.getEntity().stime;
                if (spaceDao.getEntity().data.size() != 0) {
                    if (isrefresh) {
                        // Assigning the response list means a later load-more appends to that
                        // list, which the adapter already holds.
                        datas = spaceDao.getEntity().data;
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                    } else {
                        datas.addAll(spaceDao.getEntity().data);
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (isrefresh) {
                        ToastUtils.showWarningToast("无数据");
                    } else {
                        page--;
                        ToastUtils.showWarningToast("已无更多数据");
                    }
                }
                // Runs after every successful response, empty ones included, and sets the share
                // listener again each time; the listener is installed only once a response has
                // succeeded.
                registerAdapterlistener();
            }

            @Override
            public void onFailed(String message) {
                if (!isrefresh) page--;
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }
        });
    }

    private void registerAdapterlistener() {
        adapter.setonFenxiangClickListener(new FriendCircleAdapter.onFenxiangClickListener() {
            @Override
            public void onFenxiangClick(int postion) {
                // postion comes from the adapter and indexes datas directly, so datas and the
                // adapter's list must stay in step; the string returned in the response becomes
                // the shared link.
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(datas.get(postion).id, "4")
                        .enqueue(new WrapperCallback<None>() {
                            @Override
                            public void onHttpFailed(String message) {
                                ToastUtils.showFailedToast(message);
                            }

                            @Override
                            public void onSuccess(None none, Response response) {
                                showProtectPop(none.data);
                            }

                            @Override
                            public void onFailed(String message) {
                                ToastUtils.showFailedToast(message);
                            }
                        });
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadDatas(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        loadDatas(false);
        // Returning false keeps BGARefreshLayout from entering its loading-more state, so no
        // endLoadingMore call is needed here.
        return false;
    }

    /**
     * 分享的弹出框及监听
     */
    private TextView tvQQ, tvPengyou, tvKongjian, tvWeChat;
    /**
     * name and title are the text and title of every share sent from the popup.
     */
    private String name = "快来下载我们的应用吧"; // 描述
    private String title = "山东城市通";// 标题

    /**
     * Overwritten by showProtectPop before any share button can be clicked.
     */
    private String url = "www.baidu.com";


    /**
     * Builds a full-width popup at the bottom, dims the window until it closes, and wires four
     * buttons that send the same text, title, app icon and link to different platforms.
     */
    private void showProtectPop(String data) {
        // Decoded once per popup and captured by all four click listeners.
        final UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
        View view = View.inflate(MyLiuYanActivity.this, R.layout.pop_showfengxiang, null);
        // Stored in the field, so the listeners read it at click time; a later popup therefore
        // replaces the link for all of them.
        url = data;
        tvQQ = (TextView) view.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) view.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) view.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView) view.findViewById(R.id.pop_shared_tvKongjian);


        // Called before getScreenW so that the popup width reflects the current screen.
        ScreenUtils.initScreen(this);
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        // 弹出时调暗背景
        WindowManager.LayoutParams params = MyLiuYanActivity.this.getWindow().getAttributes();
        params.alpha = 0.7f;
        MyLiuYanActivity.this.getWindow().setAttributes(params);
        // A background drawable is set so that outside touches dismiss the popup; on older Android
        // versions setOutsideTouchable has no effect without one.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        // 设置动画
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        // Restores full opacity however the popup closes, whether by an outside touch, the back
        // key or a share button calling dismiss.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = MyLiuYanActivity.this.getWindow().getAttributes();
                params.alpha = 1f;
                MyLiuYanActivity.this.getWindow().setAttributes(params);
            }
        });

        tvQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the share flow starts.
                pw.dismiss();
                new ShareAction(MyLiuYanActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        tvPengyou.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(MyLiuYanActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        tvWeChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(MyLiuYanActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        tvKongjian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(MyLiuYanActivity.this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .share();
            }
        });

    }


    /**
     * Shared by all four share actions; each outcome (success, error or cancel) shows its own
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showSucessToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showFailedToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showWarningToast("分享取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI, so share platforms that report back through an activity
        // result can reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    
}
