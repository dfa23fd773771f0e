/*
 * Shows the user's own space posts as a paged feed in a pull-to-refresh RecyclerView, with a share
 * and a delete action on each row. loadDatas handles both refresh and load-more. It sends the page
 * number, the user id, the stime cursor from the previous reply and agent_id, then replaces or
 * extends datas and sets the adapter's share and delete listeners again. UpdateSpace events from
 * EventBus either reload the feed or patch rows in place. Sharing first asks the server for a
 * link, then shows a bottom popup whose four buttons share through the Umeng SDK. Deleting asks
 * for confirmation, calls the server, then reloads from page 1.
 */
package com.syvafen.wiser.city.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.MyFriendCircleAdapter;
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

public class MyPostNewsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * Empty until the first non-empty result arrives. The event, share and delete handlers index
     * into it.
     */
    private ArrayList<Space.SpaceData> datas = new ArrayList<>();
    private MyFriendCircleAdapter adapter;
    /**
     * Number of the page most recently requested; a refresh resets it to 1.
     */
    int page = 1;
    /**
     * Cursor taken from the entity of every successful reply, refreshes included, and sent with
     * the next request; it starts empty.
     */
    String stime = "";
    private SharedPreferences sp;
    /**
     * These four buttons are looked up again from each new popup view in showProtectPop.
     */
    private TextView tvKongjian;
    private TextView tvPengyou;
    private TextView tvQQ;
    private TextView tvWeChat;
    /**
     * Text and title used for every share platform.
     */
    private String name = "快来下载我们的应用吧";
    private String title = "山东城市通";
    /**
     * Replaced with the link the server returns just before the popup shows; the share buttons
     * read this field.
     */
    private String url = "www.baidu.com";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_news, null);
        ButterKnife.bind(this, v);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Must run before loadDatas, because the load's callbacks use the adapter and the refresh
        // layout set up here.
        initRecycler();
        // Registered on the first view creation and unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load happens when the view is created. onResume does not reload, so after that
        // only refresh, load-more, deletes and events change the list.
        loadDatas(true);
        return v;
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posts the event. Since it
     * touches the adapter, posts must come from the main thread.
     */
    @Subscribe
    public void onEventMainThread(UpdateSpace space) {
        // Type 1 asks for a full reload from page 1. Any other type patches the like and reply
        // fields of the row with the same id in place.
        if (space.type == 1) {
            loadDatas(true);
        } else {
            space.applyTo(datas);
            // The whole list is redrawn because the handler does not report which row it changed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRecycler() {
        // The second argument turns on the load-more footer, which leads to
        // onBGARefreshLayoutBeginLoadingMore.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Pull and load-more gestures arrive in the two delegate methods at the end of this class.
        bgaRefreshLayout.setDelegate(this);
        adapter = new MyFriendCircleAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    private void loadDatas(final boolean isrefresh) {
        if (isrefresh) {
            page = 1;
        } else {
            // The page advances before the request is sent, and moves back if it fails. Load-more
            // asks for page 2, 3 and so on after a refresh has set it to 1.
            page++;
        }
        // The page goes out as a string, and the user "id" and "agent_id" come from preferences,
        // or are empty if missing. For example, a refresh sends "1" together with the stime saved
        // from the previous reply.
        ApiServiceSupport.getInstance().getTaylorAction().SpaceList(page + "", sp.getString("id", ""), stime,sp.getString("agent_id","")).enqueue(new WrapperCallback<SpaceDao>() {
            @Override
            public void onHttpFailed(String errorString) {
                // Undoes the increment so load-more can retry: if a request for page 3 fails, page
                // falls back to 2, and the next load-more asks for 3 again.
                if (!isrefresh) page--;
                // The spinner is stopped in each of the three callbacks, so it never stays up
                // after a reply.
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(errorString);
            }

            @Override
            public void onSuccess(SpaceDao spaceDao, Response response) {
                bgaRefreshLayout.endRefreshing();
                // stime is saved before the data is checked, so even an empty page moves the
                // cursor.
                stime = spaceDao.getEntity().stime;
                if (spaceDao.getEntity().data.size() != 0) {
                    if (isrefresh) {
                        // A refresh replaces datas with the reply's list and hands that same list
                        // to the adapter.
                        datas = spaceDao.getEntity().data;
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Load-more appends to datas and gives the grown list back to the adapter,
                        // so positions keep counting from the first page.
                        datas.addAll(spaceDao.getEntity().data);
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                    }
                } else if (isrefresh) {
                    ToastUtils.showWarningToast("无数据");
                    // An empty refresh clears datas so that share and delete cannot index rows
                    // that are no longer shown, and the adapter gets null.
                    datas.clear();
                    adapter.setDatas(null);
                    adapter.notifyDataSetChanged();
                } else {
                    // page is not moved back here, so the next load-more asks for the page after
                    // the empty one.
                    ToastUtils.showWarningToast("已无更多数据");
                }
                // Runs after every successful load. Each listener reads datas when it is clicked,
                // not when it is set.
                registerAdapterlistener();
            }

            @Override
            public void onFailed(String errorMsg) {
                if (!isrefresh) page--;
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(errorMsg);
            }
        });

    }

    private void registerAdapterlistener() {
        adapter.setonFenxiangClickListener(new MyFriendCircleAdapter.onFenxiangClickListener() {
            @Override
            public void onFenxiangClick(int postion) {
                // Sends the share request for the tapped row's id. The reply's data is the link
                // that becomes the share target.
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(datas.get(postion).id, "4").enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String errorString) {
                        ToastUtils.showFailedToast(errorString);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        // The reply may come after the user has left the screen.
                        if (!isAdded()) return;
                        showProtectPop(none.data);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastUtils.showFailedToast(errorMsg);
                    }
                });
            }
        });
        adapter.setonCancelClickListener(new MyFriendCircleAdapter.onCancelClickListener() {
            @Override
            public void onCancelClick(final int postion) {
                // Only the confirm button goes on to cancelAction; cancel just closes the dialog.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否删除？")
                        .setConfirmText("确     定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // The position captured at click time is used to look up the row
                                // in datas when the delete request is built.
                                cancelAction(postion);
                            }
                        })
                        .setCancelText("取     消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
            }
        });
    }

    private void cancelAction(int postion) {
        ApiServiceSupport.getInstance().getTaylorAction().SpaceDelete(datas.get(postion).id).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String errorString) {
                ToastUtils.showFailedToast(errorString);
            }

            @Override
            public void onSuccess(None none, Response response) {
                ToastUtils.showSucessToast("删除成功");
                // The feed is reloaded from page 1 rather than removing the row locally, so
                // positions match the server's list again.
                loadDatas(true);
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.showFailedToast(errorMsg);
            }
        });
    }

    private void showProtectPop(String url) {
        // The app icon is the image attached on all four platforms.
        final UMImage image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
        View view = View.inflate(getActivity(), R.layout.pop_showfengxiang, null);
        // Stored in the field because the click handlers below read MyPostNewsFragment.this.url
        // when they share.
        this.url = url;
        tvQQ = (TextView) view.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) view.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) view.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView) view.findViewById(R.id.pop_shared_tvKongjian);
        // Called before getScreenW so that the popup is as wide as the screen.
        ScreenUtils.initScreen(getActivity());
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the window to 0.7 while the popup is open; the dismiss listener sets it back to
        // 1.0.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs the dismiss listener, which restores the window's
                // brightness before the share screen opens.
                pw.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withText(name).withTitle(title).withMedia(image).withTargetUrl(MyPostNewsFragment.this.url).setCallback(umShareListener).share();
            }
        });
        tvPengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(name).withTitle(title).withMedia(image).withTargetUrl(MyPostNewsFragment.this.url).setCallback(umShareListener).share();
            }
        });
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withText(name).withTitle(title).withMedia(image).withTargetUrl(MyPostNewsFragment.this.url).setCallback(umShareListener).share();
            }
        });
        tvKongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withText(name).withTitle(title).withMedia(image).withTargetUrl(MyPostNewsFragment.this.url).setCallback(umShareListener).share();
            }
        });
    }

    /**
     * One listener for every platform; it only turns the outcome into a success, failure or cancel
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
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
            ToastUtils.showWarningToast("分享取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Passes results on to the Umeng SDK so it can finish a share flow that returned to
            // this fragment; results with no data are skipped.
            UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadDatas(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The load-more path advances page by one before it sends the request.
        loadDatas(false);
        return false;
    }
}
