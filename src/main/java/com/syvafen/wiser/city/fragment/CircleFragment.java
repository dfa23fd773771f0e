/*
 * Builds the home feed: a RecyclerView of forum posts wrapped by Bookends so that a header sits
 * above the posts. The header holds a rotating ad banner, two image buttons and a grid of life
 * categories. initHeadView has to run first, because it creates the adapter, the wrapper and the
 * header views that initDatas and registerListener use. initDatas reads agent_id, requests page 1
 * from the Main API call and rebuilds the banner, the grid and the posts; addData appends later
 * pages. A pull-down or a CityChangeEvent runs initDatas again.
 */
package com.syvafen.wiser.city.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.cpic.team.basetools.utils.ToastUtils;
import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.CarDetailsActivity;
import com.syvafen.wiser.city.activity.FriendCircleActivity;
import com.syvafen.wiser.city.activity.HouseDetailsActivity;
import com.syvafen.wiser.city.activity.QiuZhiDetailsActivity;
import com.syvafen.wiser.city.activity.SecondDetailsActivity;
import com.syvafen.wiser.city.activity.SupplierDetailActivity;
import com.syvafen.wiser.city.activity.WebActivity;
import com.syvafen.wiser.city.adapter.CircleAdapter;
import com.syvafen.wiser.city.adapter.LifetypeAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.MainDao;
import com.syvafen.wiser.city.event.Check;
import com.syvafen.wiser.city.event.CityChangeEvent;
import com.syvafen.wiser.city.utils.NetworkImageHolderView;
import com.syvafen.wiser.city.utils.CircleTypeUtils;
import com.tumblr.bookends.Bookends;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class CircleFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    ConvenientBanner banner;
    ImageView ivChat;
    ImageView ivYanji;
    MyGridView mgv;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    /**
     * The adapter the RecyclerView actually holds. It puts the header row above CircleAdapter's
     * posts, so data changes are announced through it.
     */
    Bookends<CircleAdapter> mBookends;

    /**
     * Banner ads (layout_type 1) in the same order as their images on the banner, so a click
     * position indexes straight into this list.
     */
    private ArrayList<Main.MainAd> adDatas = new ArrayList<>();
    /**
     * The full ad list of the last page-1 load, holding both banner (layout_type 1) and button
     * (layout_type 2) entries.
     */
    private List<Main.MainAd> banners;
    private Intent intent;
    private RecyclerView.LayoutManager mLayoutManager;
    private CircleAdapter adapter;
    /**
     * Page sent with Main requests: initDatas sets it to 1 and addData moves it forward.
     */
    private int page = 1;
    private String stime = "";
    private ArrayList<String> imgs = new ArrayList<>();
    ArrayList<String> buttons = new ArrayList<>();
    private LifetypeAdapter ladapter;
    private ArrayList<Main.MainForum> datas = new ArrayList<>();
    /**
     * City id read from preferences by initDatas, with "1" as the default when none is saved.
     */
    private String agent_id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_circle, null);
        ButterKnife.bind(this, view);
        // A recreated view finds the fragment still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before initDatas and registerListener, which dereference the adapter,
        // mBookends, banner, ivChat, ivYanji and mgv that it creates or finds.
        initHeadView();
        initDatas();
        registerListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void registerListener() {

        this.ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // issearch false is the same extra that AllUserFragment reads from its host
                // activity's intent to choose browse mode.
                intent = new Intent(getActivity(), FriendCircleActivity.class);
                intent.putExtra("issearch", false);
                startActivity(intent);
            }
        });

        this.ivYanji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an empty Check event for other subscribers; this fragment has no Check
                // handler of its own.
                EventBus.getDefault().post(new Check());
            }
        });

        // The click position is used directly as an index into adDatas, the banner ads
        // (layout_type 1) of the last load in page order.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // link_type "1" opens a supplier, "2" opens a web page with a fixed title, and "3"
                // opens a post whose screen depends on life; any other link_type does nothing.
                // link_url carries the supplier id, the URL or the forum_id to match.
                if (adDatas.get(position).link_type.equals("1")) { //供应商
                    Intent intent = new Intent(getActivity(), SupplierDetailActivity.class);
                    intent.putExtra("id", adDatas.get(position).link_url);
                    startActivity(intent);
                } else if (adDatas.get(position).link_type.equals("2")) { //网页打开
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", "咨询");
                    intent.putExtra("url", adDatas.get(position).link_url);
                    startActivity(intent);
                } else if (adDatas.get(position).link_type.equals("3")) { //帖子
                    // life selects the details screen: WORK, HOUSE, SECOND and CAR from
                    // CircleTypeUtils, plus a literal "50" that also opens SecondDetailsActivity.
                    // Any other value does nothing.
                    if (adDatas.get(position).life.equals(CircleTypeUtils.WORK)) { //求职
                        Intent intent = new Intent(getActivity(), QiuZhiDetailsActivity.class);
                        intent.putExtra("forum_id", adDatas.get(position).link_url);
                        startActivity(intent);
                    } else if (adDatas.get(position).life.equals(CircleTypeUtils.HOUSE)) { //房屋
                        Intent intent = new Intent(getActivity(), HouseDetailsActivity.class);
                        intent.putExtra("forum_id", adDatas.get(position).link_url);
                        startActivity(intent);
                    } else if (adDatas.get(position).life.equals(CircleTypeUtils.SECOND)) {
                        Intent intent = new Intent(getActivity(), SecondDetailsActivity.class);
                        intent.putExtra("forum_id", adDatas.get(position).link_url);
                        startActivity(intent);
                    } else if (adDatas.get(position).life.equals(CircleTypeUtils.CAR)) { //汽车
                        Intent intent = new Intent(getActivity(), CarDetailsActivity.class);
                        intent.putExtra("forum_id", adDatas.get(position).link_url);
                        startActivity(intent);
                    } else if (adDatas.get(position).life.equals("50")) {
                        Intent intent = new Intent(getActivity(), SecondDetailsActivity.class);
                        intent.putExtra("forum_id", adDatas.get(position).link_url);
                        startActivity(intent);
                    }

                }
            }
        });


    }

    @Subscribe
    public void onEventMainThread(CityChangeEvent cityChangeEvent) {
        // commit writes before returning, so initDatas reads the new agent_id when it runs next.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("agent_id", cityChangeEvent.id).commit();
        initDatas();
    }

    //加载数据
    private void initDatas() {
        // Resetting the page means page 1 is requested and the next addData asks for page 2.
        page = 1;
        agent_id = PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("agent_id", "1");
        // Only agent_id and the page number change between calls; every other argument is a fixed
        // literal.
        ApiServiceSupport.getInstance().getTaylorAction().Main("", agent_id, "", "", "", page + "", "1", "", "", "0").enqueue(new WrapperCallback<MainDao>() {
            @Override
            public void onHttpFailed(String message) {
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onSuccess(MainDao mainDao, Response response) {
                stime = mainDao.getEntity().stime;
                bgaRefreshLayout.endRefreshing();
                banners = new ArrayList<>();
                banners = mainDao.getEntity().ad;
                // imgs, buttons and adDatas are rebuilt from empty, so a reload never adds onto
                // the previous load's entries.
                imgs = new ArrayList<>();
                buttons = new ArrayList<>();
                // The banner ads, kept so banner clicks can look up link_type, life and link_url.
                adDatas = new ArrayList<>();
                // Entries with layout_type 1 go to imgs and adDatas together, layout_type 2 images
                // go to buttons, and other values are skipped. For example, ads [A type 1, B type
                // 2, C type 1] give banner images [A, C], so a click at position 1 opens C.
                for (Main.MainAd bean : banners) {
                    if (bean.layout_type == 1) {
                        imgs.add(bean.img);
                        adDatas.add(bean);
                    } else if (bean.layout_type == 2) {
                        buttons.add(bean.img);
                    }
                }
                // The banner's pages are replaced on each load, and startTurning(2000) moves to
                // the next page every 2000 ms.
                banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, imgs)
                        //设置指示器图片
                        .setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white})
                        .startTurning(2000);
                // A new category adapter is made on every page-1 load and set on the header grid.
                ladapter = new LifetypeAdapter(getActivity());
                ladapter.setDatas(mainDao.getEntity().category);
                mgv.setAdapter(ladapter);

                datas = new ArrayList<>();
                // The reply's forum list becomes datas, which is the list addData later appends
                // to.
                datas = mainDao.getEntity().forum;
                adapter.setDatas(datas);
                // mBookends is the adapter the RecyclerView holds, so it is the one notified.
                mBookends.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }
        });
    }

    /**
     * The page is advanced before the request and moved back when it fails. agent_id is reused
     * from the last initDatas rather than read again from preferences.
     */
    public void addData() {
        page = page + 1;
        ApiServiceSupport.getInstance().getTaylorAction().Main("", agent_id, "", "", "", page + "", "1", "", "", "0").enqueue(new WrapperCallback<MainDao>() {
            @Override
            public void onHttpFailed(String message) {
                page--;
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onSuccess(MainDao mainDao, Response response) {
                bgaRefreshLayout.endRefreshing();
                stime = mainDao.getEntity().stime;
                // stime is taken even when the page is empty. An empty page does not step page
                // back, so the next load-more asks for the following number.
                if (mainDao.getEntity().forum.size() == 0) {
                    ToastUtils.showWarningToast("已无更多数据");
                } else {
                    // Appends to the list from the last initDatas and passes that same list to the
                    // adapter again.
                    datas.addAll(mainDao.getEntity().forum);
                    adapter.setDatas(datas);
                    mBookends.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String message) {
                page--;
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }
        });
    }

    private void initHeadView() {
        // Inflated with no parent; it becomes the single header row of mBookends.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_head_view3, null, false);
        // The second argument enables the load-more footer, which leads to addData.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        bgaRefreshLayout.setDelegate(this);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new CircleAdapter(getContext());
        mBookends = new Bookends<CircleAdapter>(adapter);
        mBookends.addHeader(headView);
        recyclerView.setAdapter(mBookends);

        // Looked up inside headView because these views belong to the header, not the fragment
        // layout.
        banner = (ConvenientBanner) headView.findViewById(R.id.home_banner);
        ivChat = (ImageView) headView.findViewById(R.id.home_chat);
        ivYanji = (ImageView) headView.findViewById(R.id.home_yanji);
        mgv = (MyGridView) headView.findViewById(R.id.gridview);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        addData();
        // Returning false keeps BGARefreshLayout out of its loading-more state, so only
        // endRefreshing is called in the callbacks.
        return false;
    }
}
