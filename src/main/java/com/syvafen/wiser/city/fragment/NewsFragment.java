/*
 * Shows a paged feed of posts in a pull-to-refresh list and lets the user share any post.
 * loadDatas does all feed fetching: onCreateView, pull-down, city changes and type-1 UpdateSpace
 * events reload page 1, while pull-up asks for the next page. Each successful load swaps or
 * extends datas and hands it to FriendCircleAdapter. datas, page and stime are state shared by
 * these callbacks, and the share listener reads datas when a row is clicked. A share first reports
 * the post to the server, then opens a bottom popup whose four buttons send the post's text,
 * title, image and the returned link through the Umeng share library.
 */
package com.syvafen.wiser.city.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.FriendCircleAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.Space;
import com.syvafen.wiser.city.bean.SpaceDao;
import com.syvafen.wiser.city.event.CityChangeEvent;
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
 * As the refresh layout's delegate, the two BGA callbacks at the end of the class drive pull-down
 * and pull-up loading.
 */
public class NewsFragment extends Fragment  implements BGARefreshLayout.BGARefreshLayoutDelegate{

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    private FriendCircleAdapter adapter;
    /**
     * Handed to the adapter through setDatas after each change, so its indices line up with the
     * rows; the share click uses a row position as an index into it.
     */
    private ArrayList<Space.SpaceData>datas=new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1; for example a pull-up from page 2 sends 3,
     * and if that request fails it drops back to 2.
     */
    int page=1;
    /**
     * Token taken from the last successful response and sent with every later request, refreshes
     * included; it starts empty.
     */
    String stime="";
    private SharedPreferences sp;
    private TextView tvKongjian,tvQQ,tvWeChat,tvPengyou; //空间 QQ 微信 朋友
    /**
     * Share content: name, title and imageurl are overwritten from the clicked post before each
     * popup, and url is set from the server reply in showProtectPop.
     */
    String imageurl="";
    private String name="快来下载我们的应用吧";

    private String title="山东城市通";
    private String url="www.baidu.com";
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_news, null);
        ButterKnife.bind(this,view);
        // loadDatas reads agent_id from this default preferences file, the same one the
        // city-change handler writes to.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        initRecycler();
        // A recreated view finds the fragment still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Fetches page 1 right away, so the list fills without a pull gesture.
        loadDatas(true);
        return view;
    }

    @Subscribe
    public void onEventMainThread(UpdateSpace space ){

        // Type 1 reloads the whole list from page 1. Any other type patches the like and reply
        // fields of the item with the same id in place.
        if(space.type==1){
            loadDatas(true);
        }
        else {
            space.applyTo(datas);
            adapter.notifyDataSetChanged();
        }
    }
    @Subscribe
    public void onEventMainThread(CityChangeEvent cityChangeEvent) {

        // Stores the new city's id under agent_id before reloading, so the request in loadDatas
        // sends it; commit finishes the write before returning.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit()
                .putString("agent_id", cityChangeEvent.id)
                .commit();
        loadDatas(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs once per fragment lifetime, matching the guarded register in onCreateView, which
        // can run several times.
        EventBus.getDefault().unregister(this);
    }

    private void initRecycler() {
        // The true argument turns on the load-more footer, which is what leads to
        // onBGARefreshLayoutBeginLoadingMore.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        bgaRefreshLayout.setDelegate(this);
        // The adapter starts with no data; rows appear once loadDatas calls setDatas.
        adapter=new FriendCircleAdapter(getActivity());
        recyclerView.setAdapter(adapter);


    }

    /**
     * isrefresh true restarts at page 1; false asks for the next page. page moves before the
     * request and is moved back when a load-more fails, not on an empty page.
     */
    private void loadDatas(final boolean isrefresh){
        if(isrefresh)
        {
            page=1;
        }
        else {
            page++;
        }
        // Sends the page, an empty argument, stime and the stored agent_id, which defaults to an
        // empty string when none has been saved.
        ApiServiceSupport.getInstance().getTaylorAction()
                .SpaceList(page+"",
                                "",
                                stime,
                        sp.getString("agent_id","")

                ).enqueue(new WrapperCallback<SpaceDao>() {
            @Override
            public void onHttpFailed(String message) {
                // Both failure callbacks undo the page step only for load-more, since a refresh
                // has already set page to 1; endRefreshing is called on every outcome.
                if(!isrefresh) page--;
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onSuccess(SpaceDao spaceDao, Response response) {
                bgaRefreshLayout.endRefreshing();
                // stime is taken before the size check, so even an empty page updates it.
                stime=spaceDao.getEntity().stime;
                if(spaceDao.getEntity().data.size()!=0)
                {
                    // A refresh replaces the list object; load-more appends to it. datas is also
                    // what the share listener indexes into and UpdateSpace searches.
                    if(isrefresh)
                    {
                        datas=spaceDao.getEntity().data;
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        datas.addAll(spaceDao.getEntity().data);
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                    }

                }
                else {
                    if(isrefresh)
                    {
                        // An empty first page clears both the list and the adapter, so a city with
                        // no posts shows no leftover rows from the previous one.
                        ToastUtils.showWarningToast("无数据");
                        datas.clear();
                        adapter.setDatas(null);
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        // page is not rolled back here: after an empty page 3, the next pull-up
                        // requests page 4.
                        ToastUtils.showWarningToast("已无更多数据");
                    }

                }
                // Runs after every successful load and replaces the share listener; the listener
                // reads the datas field when clicked, so it uses whatever list is current then.
                registerAdapterlistener();
            }

            @Override
            public void onFailed(String message) {
                if(!isrefresh) page--;
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }
        });
    }

    private void registerAdapterlistener() {
        adapter.setonFenxiangClickListener(new FriendCircleAdapter.onFenxiangClickListener() {
            @Override
            public void onFenxiangClick(final int postion) {
                // Reports the share to the server with the post's id and the constant "4" before
                // any popup appears; on failure only a toast is shown.
                ApiServiceSupport.getInstance().getTaylorAction()
                        .ShareForum(datas.get(postion).id,
                                "4"

                        ).enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        ToastUtils.showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        // The reply may come after the user has left the screen.
                        if(!isAdded()) return;
                        // These fields feed the popup's buttons, which read them at click time.
                        name=datas.get(postion).content;
                        title=datas.get(postion).user_name+"的分享";
                        imageurl=datas.get(postion).user_img;
                        // none.data becomes the link that every share points to.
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

    /**
     * Shared by all four buttons; each outcome only shows a toast.
     */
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
            ToastUtils.showWarningToast("分享取消");
        }
    };
    private void showProtectPop(final String data) {
        // The image is built from imageurl as it stands now, so imageurl must be set before this
        // call, as the ShareForum callback does.
        final UMImage image=new UMImage(getActivity(),imageurl);
        //加载popupWindow的布局文件
        View contentView = View.inflate(getActivity(), R.layout.pop_showfengxiang, null);
        url=data;
        tvQQ = (TextView) contentView.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) contentView.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) contentView.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView)contentView.findViewById(R.id.pop_shared_tvKongjian);

        ScreenUtils.initScreen(getActivity());
        //创建PopupWindow实例,宽度为屏幕宽度,高度自适应
        final PopupWindow pw = new PopupWindow(contentView,
                ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);

        // Dims the whole activity window to 0.7 alpha while the popup is open; the dismiss
        // listener sets it back to 1.0.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);

        // A PopupWindow receives outside touches and Back only when it has a background, so an
        // empty ColorDrawable is set.
        pw.setBackgroundDrawable(new ColorDrawable());

        //点击外面的控件也可以使得PopUpWindow dimmis
        pw.setOutsideTouchable(true);
        //设置动画
        pw.setAnimationStyle(R.style.pw_anim_style);
        // 设置好参数之后再show
        pw.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置Pop关闭监听，用于改变背景透明度
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                // Runs for any dismissal, whether from a share button, an outside touch or Back,
                // so every way of closing restores full opacity.
                params.alpha = 1.0f;
                getActivity().getWindow().setAttributes(params);
            }
        });

        // Each button dismisses first, which restores the window's opacity before the share UI
        // opens; the four handlers differ only in the SHARE_MEDIA platform.
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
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
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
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
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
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
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .share();
            }
        });


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (data!=null){
            // Passes results on to the share library so that shares returning through an activity
            // result can complete; results without an Intent are not passed on.
            UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always restarts from page 1.
        loadDatas(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The request runs asynchronously, so false is returned right away, before the next page
        // arrives.
        loadDatas(false);
        return false;
    }
}
