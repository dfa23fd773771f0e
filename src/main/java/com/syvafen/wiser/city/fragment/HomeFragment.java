/*
 * Builds the home screen: a header with a search box, a city label, a scan button, an ad banner, a
 * category grid and a two-tab switch, placed above a list of either life-circle posts or shops.
 * When the view is created, it requests one high-accuracy location with address lookup. The
 * location callback then calls loadData, which fetches the home payload for the current city,
 * district, coordinates and agent id, and fills the banner, the grid and the active list. The
 * payload is cached in home, so the tab methods circle and shop can rebuild the list without a new
 * request. City changes arrive as EventBus events and reload through initData, and clicks on the
 * header, grid, banner and shop calls launch other activities.
 */
package com.syvafen.wiser.city.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.cpic.team.basetools.utils.ToastUtils;
import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.CarActivity;
import com.syvafen.wiser.city.activity.CarDetailsActivity;
import com.syvafen.wiser.city.activity.CommunityActivity;
import com.syvafen.wiser.city.activity.HouseActivity;
import com.syvafen.wiser.city.activity.HouseDetailsActivity;
import com.syvafen.wiser.city.activity.MoreHomeListActivity;
import com.syvafen.wiser.city.activity.NewActivity;
import com.syvafen.wiser.city.activity.OtherTypeActivity;
import com.syvafen.wiser.city.activity.PaySupplierActivity;
import com.syvafen.wiser.city.activity.PickCityActivity;
import com.syvafen.wiser.city.activity.QiuZhiActivity;
import com.syvafen.wiser.city.activity.QiuZhiDetailsActivity;
import com.syvafen.wiser.city.activity.SecondActivity;
import com.syvafen.wiser.city.activity.SecondDetailsActivity;
import com.syvafen.wiser.city.activity.SupplierDetailActivity;
import com.syvafen.wiser.city.activity.SupplierListActivity;
import com.syvafen.wiser.city.activity.SupplierSearchActivity;
import com.syvafen.wiser.city.activity.WebActivity;
import com.syvafen.wiser.city.adapter.CircleAdapter;
import com.syvafen.wiser.city.adapter.ShopAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.Home;
import com.syvafen.wiser.city.bean.HomeDao;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.Supplier;
import com.syvafen.wiser.city.event.CityChangeEvent;
import com.syvafen.wiser.city.utils.MD5;
import com.syvafen.wiser.city.utils.NetworkImageHolderView;
import com.syvafen.wiser.city.utils.CircleTypeUtils;
import com.tumblr.bookends.Bookends;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 微生活 主页面
 */

public class HomeFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {
    /**
     * Categories from the latest payload. MyAdapter and the grid click handler both index into
     * this list, so they always agree on which cell is which. It starts empty, so getCount returns
     * 1 (only the "more" cell) before any data arrives.
     */
    private List<Home.CategoryData> categoryData = new ArrayList<>();
    /**
     * Banner ads from the latest payload, read by banner position in the click handler. It stays
     * null until the first successful load.
     */
    private List<Home.Ad> adDatas;
    private Dialog dialog;
    /**
     * Parameters of the home request. lat, lng, city and district stay null until a location
     * succeeds. agent_id defaults to "1" and is replaced from preferences in onCreateView and by
     * city change events.
     */
    private String lat, lng, city, district, agent_id = "1";
    //其它
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Circle-post adapter and its rows, shown while is_circle is true.
     */
    private CircleAdapter adapter;
    private List<Main.MainForum> datas = new ArrayList<>();
    //头布局
    private MyGridView gridView;
    private RadioGroup group;
    private RadioButton rbtn1, rbtn2;
    private View headView;
    ConvenientBanner banner;
    /**
     * Banner image URLs, rebuilt from the same ad list as adDatas on every load, so a banner
     * position points to the same ad in both lists.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    TextView upSearchTitle, tv_city, add;
    /**
     * Last successful payload. It is null until the first load succeeds, which is why the first
     * tab listener ignores switches until then.
     */
    private Home home;
    /**
     * Wrapper that puts headView above the circle list so the header scrolls with it. circle()
     * replaces it with a new wrapper on every call.
     */
    private Bookends<CircleAdapter> mBookends;
    /**
     * Wrapper for the shop list. It stays null until shop() runs, and the load callbacks use it
     * only when is_circle is false, which is set in the same listener branch that calls shop().
     */
    private Bookends<ShopAdapter> mBookends2;
    /**
     * Chooses which list a reload refreshes: true for circle posts, false for shops.
     */
    private boolean is_circle = true;
//商家列表
    private ShopAdapter adapter2;
    /**
     * Shop rows handed to adapter2.
     */
    private List<Supplier.Suppliers> datas2 = new ArrayList<>();

    /**
     * Location client set up for a single high-accuracy request with address lookup. initData
     * restarts it when a request fails.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption option;

    @BindView(R.id.bgaRefreshLayout)
    BGARefreshLayout bgaRefreshLayout;



    /**
     * Inflates the layout, wires the refresh layout and list, builds the header and attaches it
     * through mBookends, then starts location. No data is requested here; the first request comes
     * from the location callback.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        // Restores the agent id saved by an earlier load or city change, or "1" if none was saved.
        agent_id =  PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("agent_id","1");
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Pull-down refresh calls back into onBGARefreshLayoutBeginRefreshing, which reloads the
        // data.
        bgaRefreshLayout.setDelegate(this);

        /**
         * 注册
         */
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        // Both adapters are created once and reused, and only their Bookends wrappers are rebuilt
        // on a tab switch. The shop adapter receives this fragment as a click listener, and those
        // clicks go to onClick at the end of the class.
        adapter = new CircleAdapter(getActivity());
        adapter2 = new ShopAdapter(getActivity(), this);
        //头布局
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_head_view, null, false);
        // Header views are looked up once here so initListener can attach handlers to them. circle
        // and shop look them up again from the same headView.
        gridView = (MyGridView) headView.findViewById(R.id.gridview);
        group = (RadioGroup) headView.findViewById(R.id.radioGroup);
        banner = (ConvenientBanner) headView.findViewById(R.id.home_banner);
        upSearchTitle = (TextView) headView.findViewById(R.id.up_search_title);
        tv_city = (TextView) headView.findViewById(R.id.city);
        add = (TextView) headView.findViewById(R.id.add);
        // The circle tab is checked before any listener is attached, so this does not trigger a
        // tab switch.
        group.check(R.id.rb_01);
        mBookends = new Bookends<>(adapter);
        mBookends.addHeader(headView);
        recyclerView.setAdapter(mBookends);

        /**
         * 定位
         */
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位的相关选项
        option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度格式
        //只获取一次位置信息
        option.setOnceLocation(true);
        //需要返回逆地理编码信息
        option.setNeedAddress(true);
        // The options only take effect once handed to the client, so this must come before
        // startLocation.
        mLocationClient.setLocationOption(option);

        // Must run after the header lookups above, because every handler it attaches uses those
        // views.
        initListener();

        /**
         * 接口回调，获取定位的经纬度等数据
         */
        mLocationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                // There are three outcomes. A location with a nonzero error code loads with
                // whatever coordinates and city the fields still hold. Error code 0 stores the
                // location in the fields and in preferences, then loads. A null location falls
                // back to initData. Every path ends in a request whose callbacks dismiss the
                // dialog.
                if (location != null) {
                    Log.e("ErrorCode", String.valueOf(location.getErrorCode()));
                    if (location.getErrorCode() != 0) {
                        loadData();
                    } else if (location.getErrorCode() == 0) {
                        lat = String.valueOf(location.getLatitude());
                        lng = String.valueOf(location.getLongitude());
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("lat", lat).apply();
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("lng", lng).apply();
                        city = location.getCity();
                        district = location.getDistrict();
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("city", city).apply();
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("district", district).apply();
                        loadData();
                    }
                } else {
                    dialog.dismiss();
                    initData();
                    ToastUtils.showFailedToast("定位失败");
                }
            }
        });
        //开始定位
        mLocationClient.startLocation();
        // Dialog that every request callback dismisses.
        dialog = ProgressDialogHandle.getProgressDialog(getActivity(), null);

        return view;
    }

    /**
     * Handles a city picked elsewhere. The new agent id replaces the current one, is persisted,
     * and the data is reloaded through initData. city, district, lat and lng are not changed, so
     * the request carries the old location with the new agent id.
     */
    @Subscribe
    public void onEventMainThread(CityChangeEvent cityChangeEvent) {
        agent_id = cityChangeEvent.id;
        tv_city.setText(cityChangeEvent.name);
        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("agent_id", agent_id).apply();
        initData();
    }


    /**
     * 解除注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the isRegistered guard in onCreateView. The view can be recreated while the
        // fragment stays registered, and EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 定位失败或切换城市时刷新界面的方法，失败后重新定位
     */
    private void initData() {
        // Sends the same request as loadData, with two differences. On success it always pushes
        // the life list into the circle adapter before checking is_circle. On failure it restarts
        // the location client, whose callback calls loadData on any non-null result and initData
        // only on a null one.
        ApiServiceSupport.getInstance().getUserAction().home(city, district, lat, lng, agent_id)
                .enqueue(new WrapperCallback<HomeDao>() {
                    @Override
                    public void onSuccess(HomeDao homeDao, Response response) {
                        // Cached so that circle and shop can rebuild a tab without a new request.
                        home = homeDao.getEntity();
                        bgaRefreshLayout.endRefreshing();
                        adDatas = homeDao.getEntity().ad;
                        categoryData = homeDao.getEntity().category;
                        datas = homeDao.getEntity().life_list;
                        adapter.setDatas(datas);
                        mBookends.notifyDataSetChanged();
                        datas2 = homeDao.getEntity().offline_list;
                        if (is_circle) {
                            datas =homeDao.getEntity().life_list;
                            adapter.setDatas(datas);
                            mBookends.notifyDataSetChanged();
                        } else {
                            datas2 = homeDao.getEntity().offline_list;
                            adapter2.initData(datas2);
                            mBookends2.notifyDataSetChanged();
                        }

                        // A new list on each load, so the banner holds exactly the current ads, in
                        // the same order as adDatas.
                        imgs = new ArrayList<>();
                        for (Home.Ad ad : homeDao.getEntity().ad) {
                            imgs.add(ad.img);
                        }
                        // startTurning(2000) moves the banner to the next page every 2000 ms.
                        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, imgs)
                                .setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white}).startTurning(2000);
                        // A new grid adapter rereads categoryData, which was replaced above.
                        gridView.setAdapter(new MyAdapter());
                        // The agent id returned by the server is persisted below but not copied
                        // into the agent_id field, so it takes effect the next time onCreateView
                        // reads preferences.
                        dialog.dismiss();
                        //存储id
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("agent_id", homeDao.getEntity().agent_id).apply();

                    }

                    @Override
                    public void onFailed(String message) {
                        dialog.dismiss();
                        bgaRefreshLayout.endRefreshing();
                        ToastUtils.showFailedToast(message);
                        mLocationClient.startLocation();
                    }

                    @Override
                    public void onHttpFailed(String message) {
                        dialog.dismiss();
                        bgaRefreshLayout.endRefreshing();
                        ToastUtils.showFailedToast(message);
                        mLocationClient.startLocation();
                    }
                });

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Used by the location callback and by pull-down refresh. It refreshes only the active
        // tab's list, chosen by is_circle. On failure it only stops the spinner and shows the
        // message, without retrying.
        ApiServiceSupport.getInstance().getUserAction().home(city, district, lat, lng, agent_id)
                .enqueue(new WrapperCallback<HomeDao>() {
                    @Override
                    public void onSuccess(HomeDao homeDao, Response response) {
                        home = homeDao.getEntity();
                        bgaRefreshLayout.endRefreshing();
                        adDatas = homeDao.getEntity().ad;
                        categoryData = homeDao.getEntity().category;
                        if (is_circle) {
                            datas =homeDao.getEntity().life_list;
                            adapter.setDatas(datas);
                            mBookends.notifyDataSetChanged();
                        } else {
                            datas2 = homeDao.getEntity().offline_list;
                            adapter2.initData(datas2);
                            mBookends2.notifyDataSetChanged();
                        }
                        gridView.setAdapter(new MyAdapter());
                        imgs = new ArrayList<>();
                        for (Home.Ad ad : homeDao.getEntity().ad) {
                            imgs.add(ad.img);
                        }
                        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, imgs)
                                .setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white}).startTurning(2000);
                        //存储id
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("agent_id", homeDao.getEntity().agent_id).apply();
                        // As in initData, the returned agent id is persisted only to preferences.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed(String message) {
                        dialog.dismiss();

                        bgaRefreshLayout.endRefreshing();
                        ToastUtils.showFailedToast(message);
                    }

                    @Override
                    public void onHttpFailed(String message) {
                        dialog.dismiss();
                        bgaRefreshLayout.endRefreshing();
                        ToastUtils.showFailedToast(message);

                    }
                });

    }

    /**
     * 点击
     */
    private void initListener() {
        // Attaches the header handlers: search, banner, grid, city label, scan button and tab
        // switch.
        upSearchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SupplierSearchActivity.class);
                startActivity(intent);
            }
        });
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // link_type chooses the target. "1" opens a shop detail with link_url as its id,
                // and "2" opens a web page at link_url. "3" opens a post detail chosen by the ad's
                // life value, with link_url as forum_id. Any other link type does nothing.
                if (adDatas.get(position).link_type.equals("1")) {
                    Intent intent = new Intent(getActivity(), SupplierDetailActivity.class);
                    intent.putExtra("id", adDatas.get(position).link_url);
                    startActivity(intent);

                } else if (adDatas.get(position).link_type.equals("2")) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", "咨询");
                    intent.putExtra("url", adDatas.get(position).link_url);
                    startActivity(intent);

                } else if (adDatas.get(position).link_type.equals("3")) {
                    if (adDatas.get(position).life.equals(CircleTypeUtils.WORK)) {
                        Intent intent = new Intent(getActivity(), QiuZhiDetailsActivity.class);
                        intent.putExtra("forum_id", adDatas.get(position).link_url);
                        startActivity(intent);
                    } else if (adDatas.get(position).life.equals(CircleTypeUtils.HOUSE)) {
                        Intent intent = new Intent(getActivity(), HouseDetailsActivity.class);
                        intent.putExtra("forum_id", adDatas.get(position).link_url);
                        startActivity(intent);
                    } else if (adDatas.get(position).life.equals(CircleTypeUtils.SECOND)) {
                        Intent intent = new Intent(getActivity(), SecondDetailsActivity.class);
                        intent.putExtra("forum_id", adDatas.get(position).link_url);
                        startActivity(intent);
                    } else if (adDatas.get(position).life.equals(CircleTypeUtils.CAR)) {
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
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Follows MyAdapter's layout. With more than 8 categories, cell 7 is "more"; with
                // fewer than 8, the cell just after the last category is "more". For example, 10
                // categories give categories in cells 0–6 and "more" in cell 7, while 5 categories
                // give cells 0–4 plus "more" in cell 5. With exactly 8, no cell is "more", and
                // every position falls through to the type checks.
                if (position == 7 && categoryData.size() > 8) {
                    Intent intent = new Intent(getActivity(), MoreHomeListActivity.class);
                    startActivity(intent);
                } else if (categoryData.size() == position) {
                    Intent intent = new Intent(getActivity(), MoreHomeListActivity.class);
                    startActivity(intent);
                } else if (categoryData.get(position).type.equals("3")) {
                    Intent intent = new Intent(getActivity(), CommunityActivity.class);
                    startActivity(intent);
                } else if (categoryData.get(position).type.equals("1")) {
                    if (categoryData.get(position).id.equals(CircleTypeUtils.CAR)) { // 如果id=17
                        Intent intent = new Intent(MyApplication.context, CarActivity.class);
                        startActivity(intent);
                    } else if (categoryData.get(position).id.equals(CircleTypeUtils.WORK)) { // 如果id=16
                        Intent intent = new Intent(MyApplication.context, QiuZhiActivity.class);
                        startActivity(intent);
                    } else if (categoryData.get(position).id.equals(CircleTypeUtils.SECOND)) {
                        Intent intent = new Intent(MyApplication.context, SecondActivity.class);
                        startActivity(intent);
                    } else if (categoryData.get(position).id.equals(CircleTypeUtils.HOUSE)) {
                        Intent intent = new Intent(MyApplication.context, HouseActivity.class);
                        startActivity(intent);
                    } else if (categoryData.get(position).display.equals("1")) {
                        Intent intent = new Intent(MyApplication.context, NewActivity.class);
                        intent.putExtra("name", categoryData.get(position).name);
                        intent.putExtra("cat_id", categoryData.get(position).id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyApplication.context, OtherTypeActivity.class);
                        intent.putExtra("name", categoryData.get(position).name);
                        intent.putExtra("cat_id", categoryData.get(position).id);
                        startActivity(intent);
                    }
                } else if (categoryData.get(position).type.equals("2")) {
                    // The shop list receives the category id under cat_id and the category name
                    // under the key "type".
                    Intent intent = new Intent(getActivity(), SupplierListActivity.class);
                    intent.putExtra("cat_id", categoryData.get(position).id);
                    intent.putExtra("type", categoryData.get(position).name);
                    startActivity(intent);

                }


            }
        });

        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), PickCityActivity.class);
                // The picker always receives the same fixed city name, not the located city.
                intent.putExtra("city", "合肥");
                startActivity(intent);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // The scan result comes back in onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);


            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Switches before the first load are ignored, because circle and shop read from
                // home.
                if (home == null) return;
                switch (checkedId) {
                    case R.id.rb_01:
                        // circle() replaces this listener with one that has no home check. That
                        // listener is only installed once home is set.
                        circle();
                        is_circle = true;
                        break;
                    case R.id.rb_02:
                        is_circle = false;
                        shop();
                        break;
                }
            }
        });

    }

    /**
     * 生活圈
     */
    public void circle() {
        // Rebuilds the circle tab from the cached home. It wraps the circle adapter in a new
        // Bookends, moves headView onto it, sets it on the RecyclerView, then refills the grid and
        // the banner. home must be non-null.
        gridView = (MyGridView) headView.findViewById(R.id.gridview);
        group = (RadioGroup) headView.findViewById(R.id.radioGroup);
        banner = (ConvenientBanner) headView.findViewById(R.id.home_banner);
        // The circle button is already checked whenever this runs from a listener, and checking it
        // again does not fire the listener, so this does not recurse.
        group.check(R.id.rb_01);
        mBookends = new Bookends<>(adapter);
        mBookends.addHeader(headView);
        recyclerView.setAdapter(mBookends);
        categoryData = home.category;
        datas = home.life_list;
        adapter.setDatas(datas);
        mBookends.notifyDataSetChanged();
        gridView.setAdapter(new MyAdapter());
        imgs = new ArrayList<>();
        for (Home.Ad ad : home.ad) {
            imgs.add(ad.img);
        }
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imgs)
                .setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white}).startTurning(2000);
        // Reinstalls the same tab dispatch, this time without the home check of the first
        // listener.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_01:
                        circle();
                        is_circle = true;
                        break;
                    case R.id.rb_02:
                        is_circle = false;
                        shop();
                        break;
                }
            }
        });


    }

    /**
     * 商家
     */
    public void shop() {
        // Same steps as circle, but for the shop tab: it uses adapter2 and offline_list and
        // creates mBookends2, which the load callbacks need while is_circle is false.
        gridView = (MyGridView) headView.findViewById(R.id.gridview);
        group = (RadioGroup) headView.findViewById(R.id.radioGroup);
        banner = (ConvenientBanner) headView.findViewById(R.id.home_banner);
        group.check(R.id.rb_02);
        mBookends2 = new Bookends<>(adapter2);
        mBookends2.addHeader(headView);
        recyclerView.setAdapter(mBookends2);
        categoryData = home.category;
        datas2 = home.offline_list;
        adapter2.initData(datas2);
        mBookends2.notifyDataSetChanged();
        gridView.setAdapter(new MyAdapter());
        imgs = new ArrayList<>();
        for (Home.Ad ad : home.ad) {
            imgs.add(ad.img);
        }
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, imgs)
                .setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white}).startTurning(2000);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_01:
                        circle();
                        is_circle = true;
                        break;
                    case R.id.rb_02:
                        is_circle = false;
                        shop();
                        break;
                }
            }
        });


    }

    /**
     * Returning false tells the refresh layout there is nothing more to load, so only pull-down
     * refresh is supported.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reloads with the current location fields and does not request a new location.
        loadData();
    }

    /**
     * Grid adapter for the category cells. It rereads categoryData on every call and adds the
     * "more" cell that getCount accounts for.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // Decides the cell count. More than 8 categories gives 8 cells, with "more" last.
            // Fewer than 8 gives size+1, with "more" after the last category. Exactly 8 gives 8
            // cells and no "more" cell. For example, 3 categories give 4 cells and 12 give 8.
            return categoryData.size() > 8 ? 8 : categoryData.size() < 8 ? categoryData.size() + 1 : categoryData == null ? 0 : categoryData.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not used; the click handler reads categoryData by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // 复用历史缓存view
            ViewHolder holder;
            // A recycled cell keeps its holder in the tag. A new cell is inflated and gets a new
            // holder.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.picture_item, null);

                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.image = (ImageView) view.findViewById(R.id.image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Same "more" rule as getCount and the grid click handler. Every other cell loads its
            // category image, with empty_photo shown while loading and on error.
            if (categoryData.size() > 8 && position == 7) {
                holder.title.setText("更多");
                Glide.with(MyApplication.context)

                        .load(R.mipmap.gengduoa).into(holder.image);
            } else if (position == categoryData.size()) {
                holder.title.setText("更多");
                Glide.with(MyApplication.context)

                        .load(R.mipmap.gengduoa).into(holder.image);
            } else {
                holder.title.setText(categoryData.get(position).name);
                Glide.with(getActivity())
                        .load(categoryData.get(position).img).error(R.mipmap.empty_photo).placeholder(R.mipmap.empty_photo).into(holder.image);
            }

            return view;
        }
    }

    /**
     * Holds a cell's views so getView does not look them up again on reuse.
     */
    class ViewHolder {
        public TextView title;
        public ImageView image;
    }

    /**
     * Request code that links the scan launch to its result.
     */
    private static int REQUEST_CODE = 123;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result_type 1 carries the decoded text in result_string, and 2 means decoding failed.
        // Other values, a null intent or null extras are ignored.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Log.e("解析结果", result);
                    try {
                        // The expected text is signature&shopId. For "s&42", results[0] is "s" and
                        // real_result is "42". The shop opens only when the MD5 of the fixed
                        // prefix followed by "42" equals "s". Text without "&" throws on
                        // results[1] and ends in the catch below.
                        String[] results = result.split("&");
                        String real_result = results[1];
                        // 二维码格式：签名&商家id
                        if (MD5.md5("QR_SIGN_SALT_PLACEHOLDER" + real_result).equals(results[0])) {
                            Intent intent = new Intent(getActivity(), PaySupplierActivity.class);
                            intent.putExtra("id", real_result);
                            startActivity(intent);
                        } else {
                            ToastUtils.showFailedToast("解析二维码失败");
                        }

                    } catch (Exception e) {
                        // Any exception from the split or the hash shows the same failure toast as
                        // a wrong signature.
                        ToastUtils.showFailedToast("解析二维码失败");
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.showFailedToast("解析二维码失败");

                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Shop list cells use this fragment as their click listener and store a phone number under
        // cb_item_tag. The alert shows that number with one button at position 0, which opens the
        // dialer with the number filled in. ACTION_DIAL does not place the call itself.
        final String mobile = (String) v.getTag(R.id.cb_item_tag);
        new AlertView(mobile, null, "取消", new String[]{"呼叫"}, null, getActivity(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position==0){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 开启系统拨号器
                    startActivity(intent);

                }


            }
        }).setCancelable(true).show();
    }
}
