/*
 * Builds the home screen that lists suppliers near the user. It locates the device once, asks the
 * server for a region's categories, banner ads and first page of suppliers, and shows them in a
 * RecyclerView whose first row is a header view. Pull-to-refresh reloads page one and load-more
 * appends later pages, both using the shared agent_id, city, district and the lat/lng stored in
 * preferences. A chat badge, a QR-code scan that opens payment, and a phone-number popup for
 * unassigned regions run beside the list. Control starts in onCreateView: initView builds the
 * header and location client, initListener wires them, a version request starts location, and each
 * location outcome calls initData.
 */
package com.syvafen.wiser.city.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;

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
import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.cpic.team.basetools.view.MyGridView;
import com.cpic.team.basetools.view.NetworkImageHolderView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.CarDetailsActivity;
import com.syvafen.wiser.city.activity.HouseDetailsActivity;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.MoreSupplierListActivity;
import com.syvafen.wiser.city.activity.PaySupplierActivity;
import com.syvafen.wiser.city.activity.PickCityActivity;
import com.syvafen.wiser.city.activity.QiuZhiDetailsActivity;
import com.syvafen.wiser.city.activity.RecordActivity;
import com.syvafen.wiser.city.activity.SecondDetailsActivity;
import com.syvafen.wiser.city.activity.SupplierDetailActivity;
import com.syvafen.wiser.city.activity.SupplierListActivity;
import com.syvafen.wiser.city.activity.SupplierSearchActivity;
import com.syvafen.wiser.city.activity.WebActivity;
import com.syvafen.wiser.city.adapter.ShopAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.ConfigList;
import com.syvafen.wiser.city.bean.ConfigListDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.Supplier;
import com.syvafen.wiser.city.bean.SupplierDao;
import com.syvafen.wiser.city.bean.UpateTis;
import com.syvafen.wiser.city.bean.UpdateDao;
import com.syvafen.wiser.city.event.Check2;
import com.syvafen.wiser.city.event.CityChangeEvent;
import com.syvafen.wiser.city.event.GetLoacation;
import com.syvafen.wiser.city.event.UpdateRecord;
import com.syvafen.wiser.city.utils.MD5;
import com.syvafen.wiser.city.view.MyRecyclerView;
import com.syvafen.wiser.city.utils.CircleTypeUtils;
import com.easemob.chat.EMChatManager;
import com.tumblr.bookends.Bookends;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Acts as the refresh delegate for bgaRefreshLayout and as the click listener handed to
 * ShopAdapter, whose clicks arrive in onClick below with a phone number stored on the view.
 */
public class ShopFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate,View.OnClickListener {
    @BindView(R.id.bgaRefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.recyclerView)
    MyRecyclerView recyclerView;

    /**
     * One-based page number for the supplier list; initData resets it to 1, load-more raises it
     * before its request and lowers it again if that request fails.
     */
    private int page = 1;
    private ShopAdapter adapter;
    private View headView;
    private ConvenientBanner banner;
    /**
     * Wraps adapter so headView is shown as the first list row; data changes are announced through
     * this wrapper, not the inner adapter.
     */
    private Bookends<ShopAdapter> mBookends;
    private Dialog dialog;
    private MyGridView gridView;
    /**
     * Starts empty so the grid shows nothing before the first response; initData replaces it with
     * the server's category list.
     */
    private List<Supplier.Category> categoryData = new ArrayList<>();
    @BindView(R.id.chat)
    ImageView chat;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.city)
    TextView tv_city;
    @BindView(R.id.home_layout)
    RelativeLayout homeLayout;
    @BindView(R.id.up_search_title)
    TextView upSearchTitle;
    @BindView(R.id.tvtis)
    TextView tvtis;
    private LinearLayout layout_pay;
    private LinearLayout layout_get;
    private LinearLayout layout_tehui;
    /**
     * Region id sent with every supplier request; set by a city change event and overwritten by
     * the id the server returns in initData.
     */
    private String agent_id;
    private SharedPreferences sp;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption option;
    private String lat;
    private String lng;
    /**
     * Shared by both scan entry points so onActivityResult can recognise the scanner's result.
     */
    private static int REQUEST_CODE = 123;
    private String city;
    private String district;
    private String stime;
    /**
     * Created on the thread that builds the fragment; any message reads the chat library's unread
     * count and shows tvtis only when it is non-zero.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int hxcount = EMChatManager.getInstance().getUnreadMsgsCount();
            if (hxcount != 0) {
                tvtis.setVisibility(View.VISIBLE);
            } else {
                tvtis.setVisibility(View.GONE);
            }
            return false;
        }
    });
    /**
     * Filled by initData in server order; the banner click listener indexes it by page position,
     * so it must stay aligned with the image list given to the banner.
     */
    private List<Supplier.AD> adDatas;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment framework.
        View view = View.inflate(getActivity(), R.layout.fragment_shop, null);
        ButterKnife.bind(this, view);
        // The check prevents a second registration if the view is created again while this
        // instance lives; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.context);

        // initView must come first because initListener attaches listeners to gridView, banner and
        // the three tiles that initView finds in the header.
        initView();
        initListener();

        //下载配置项
        ApiServiceSupport.getInstance().getUserAction().config().enqueue(new WrapperCallback<ConfigListDao>() {
            @Override
            public void onHttpFailed(String errorMsg) {
                ToastUtils.showFailedToast(errorMsg);
            }

            @Override
            public void onSuccess(ConfigListDao result, Response response) {
                // Config entries are read by fixed position: 0 public_tel, 1 about, 2 agreement, 3
                // help, 4 apply; fewer than five entries makes get throw. Each key is saved with
                // its own editor and apply.
                sp.edit().putString("about",result.getEntity().get(1).url).apply();
                sp.edit().putString("agreement",result.getEntity().get(2).url).apply();
                sp.edit().putString("help",result.getEntity().get(3).url).apply();
                sp.edit().putString("apply",result.getEntity().get(4).content).apply();
                sp.edit().putString("public_tel",result.getEntity().get(0).content).apply();
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.showFailedToast(errorMsg);
            }

        });

        // Shown until the first supplier response arrives; initData's callbacks and a null
        // location result dismiss it.
        dialog = ProgressDialogHandle.getProgressDialog(getActivity(), null);
        dialog.show();

        //下载配置项
        ApiServiceSupport.getInstance().getUserAction().config().enqueue(new WrapperCallback<ConfigListDao>() {
            @Override
            public void onHttpFailed(String errorMsg) {
            }

            @Override
            public void onSuccess(ConfigListDao result, Response response) {
                sp.edit().putString("public_tel",result.getEntity().get(0).content).apply();
                sp.edit().putString("about",result.getEntity().get(1).url).apply();
                sp.edit().putString("agreement",result.getEntity().get(2).url).apply();
                sp.edit().putString("help",result.getEntity().get(3).url).apply();
                sp.edit().putString("apply",result.getEntity().get(4).content).apply();
            }

            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.showFailedToast(errorMsg);
            }

        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so events stop reaching this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on resume only while the chat connection is up; otherwise it
        // keeps its last state.
        if (EMChatManager.getInstance().isConnected()) {
            initMessage();
        }
    }

    public void initMessage() {
        // The handler ignores the message code, so an empty message just triggers a badge update
        // on the handler's thread.
        handler.sendEmptyMessage(0);
    }

    @Subscribe
    public void onEventMainThread(CityChangeEvent event) {
        agent_id = event.id;
        tv_city.setText(event.name);
        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("agent_id", agent_id).apply();
        initData(agent_id);
    }

    @Subscribe
    public void onEventMainThread(UpateTis event) {
        // Shows the badge without checking the count; the next handler run may hide it again.
        tvtis.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEventMainThread(UpdateRecord event) {
        initMessage();
    }

    @Subscribe
    public void onEventMainThread(GetLoacation event) {
        ApiServiceSupport.getInstance().getTaylorAction().Version().enqueue(new WrapperCallback<UpdateDao>() {
            @Override
            public void onHttpFailed(String errorMsg) {
                mLocationClient.startLocation();
            }

            @Override
            public void onSuccess(UpdateDao result, Response response) {
                mLocationClient.startLocation();
            }

            @Override
            public void onFailed(String errorMsg) {
                mLocationClient.startLocation();
            }
        });

    }

    private int scrolledDistance = 0;

    private Boolean sss = false;

    /**
     * Loads page one and replaces the grid, list and banner. agent_ids is null after a good fix so
     * the server picks the region, "1" when location fails, or an explicit region id from a city
     * change or refresh.
     */
    private void initData(String agent_ids) {
        page = 1;
        // Coordinates come from preferences, not the fields, so values saved in an earlier run are
        // sent when this run has no fix; an empty string is sent if none were ever saved.
        ApiServiceSupport.getInstance().getUserAction().supplier(agent_ids, "", sp.getString("lat", ""), sp.getString("lng", ""), "", "", "", page,"" ,stime,"1","0","",city,district).enqueue(new WrapperCallback<SupplierDao>() {
            @Override
            public void onHttpFailed(String errorMsg) {
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(errorMsg);
            }

            @Override
            public void onSuccess(SupplierDao result, Response response) {
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
                // A new MyAdapter is set because the grid must redraw with the new list; the
                // adapter reads categoryData each time a cell is drawn.
                categoryData = result.getEntity().category;
                gridView.setAdapter(new MyAdapter());
                adapter.initData(result.getEntity().supplier);

                List<String> imgs = new ArrayList<>();
                adDatas = result.getEntity().ad;
                // Images are collected in ad order so banner page N maps to adDatas.get(N) in the
                // click listener.
                for (Supplier.AD ad : adDatas) {
                    imgs.add(ad.img);
                }
                // setPages rebuilds the banner on every reload; pages rotate every 2000 ms, with
                // two drawables used for the selected and unselected indicator dots.
                banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, imgs).setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white}).startTurning(2000);

                // Notifying through Bookends keeps the header row offset correct for the new
                // supplier rows.
                mBookends.notifyDataSetChanged();

                // The server's region replaces the one passed in, so later refreshes use it:
                // initData(null) after a fix gets back, for example, "7", and the next pull sends
                // "7".
                agent_id = result.getEntity().agent_id;
                sp.edit().putString("agent_id", result.getEntity().agent_id).apply();
                tv_city.setText(result.getEntity().region_name);

                // When the server flags the region with "1", the popup asks the user to leave a
                // phone number.
                if (result.getEntity().is_default.equals("1")) {
                    showPop();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(errorMsg);
            }

        });
    }

    private void initListener() {

        //点击支付
        layout_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_login defaults to false, so a user who never logged in is sent to the login
                // screen.
                if (!sp.getBoolean("is_login",false)) {
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        layout_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only posts a Check2 event; whatever subscribes to it decides what happens.
               EventBus.getDefault().post(new Check2());
            }
        });
        //商家特惠
        layout_tehui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getActivity(),SupplierListActivity.class);
                // Opens the supplier list with dis_id set to "1" and no category.
                i.putExtra("dis_id","1");
                startActivity(i);
            }
        });
        //进入搜索
        upSearchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SupplierSearchActivity.class);
                startActivity(intent);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A category whose id is "0" opens the full category screen; any other opens the
                // supplier list filtered by its id, with its name passed as type.
                if (categoryData.get(position).id.equals("0")) {
                    Intent intent = new Intent(getActivity(), MoreSupplierListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SupplierListActivity.class);
                    intent.putExtra("cat_id", categoryData.get(position).id);
                    intent.putExtra("type", categoryData.get(position).name);
                    startActivity(intent);
                }
            }

        });
        //城市选择
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PickCityActivity.class);
                // Passes the city name currently shown so the picker can start from it.
                intent.putExtra("city", tv_city.getText().toString());
                startActivity(intent);
            }
        });
        //扫码
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sp.getBoolean("is_login",false)) {
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        //查看消息列表
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sp.getBoolean("is_login",false)) {
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), RecordActivity.class);
                    startActivity(intent);
                }
            }
        });

        //广告栏点击
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // link_type chooses the target: "1" opens a supplier with link_url as its id, "2"
                // opens link_url in a web page, "3" opens a post whose screen depends on life. Any
                // other value does nothing.
                if (adDatas.get(position).link_type.equals("1")) {
                    //商家
                    Intent i = new Intent(getActivity(), SupplierDetailActivity.class);
                    i.putExtra("id", adDatas.get(position).link_url);
                    startActivity(i);
                } else if (adDatas.get(position).link_type.equals("2")) {
                    //网址
                    Intent i = new Intent(getActivity(), WebActivity.class);
                    i.putExtra("title", "咨询");
                    i.putExtra("url", adDatas.get(position).link_url);
                    startActivity(i);
                } else if (adDatas.get(position).link_type.equals("3")) {
                    // life is compared with CircleTypeUtils constants in turn; a literal "50" also
                    // opens SecondDetailsActivity, and an unmatched value opens nothing.
                    if(adDatas.get(position).life.equals(CircleTypeUtils.WORK)){
                        //求职
                        Intent i=new Intent(getActivity(), QiuZhiDetailsActivity.class);
                        i.putExtra("forum_id",adDatas.get(position).link_url);
                        startActivity(i);
                    }
                    else if(adDatas.get(position).life.equals(CircleTypeUtils.HOUSE)){
                        //房产
                        Intent i=new Intent(getActivity(), HouseDetailsActivity.class);
                        i.putExtra("forum_id",adDatas.get(position).link_url);
                        startActivity(i);
                    }
                    else if(adDatas.get(position).life.equals(CircleTypeUtils.SECOND)){
                        Intent i=new Intent(getActivity(), SecondDetailsActivity.class);
                        i.putExtra("forum_id",adDatas.get(position).link_url);
                        startActivity(i);
                    }
                    else if(adDatas.get(position).life.equals(CircleTypeUtils.CAR)){
                        //汽车
                        Intent i=new Intent(getActivity(), CarDetailsActivity.class);
                        i.putExtra("forum_id",adDatas.get(position).link_url);
                        startActivity(i);
                    }
                    else if(adDatas.get(position).life.equals("50")){
                        Intent i=new Intent(getActivity(), SecondDetailsActivity.class);
                        i.putExtra("forum_id",adDatas.get(position).link_url);
                        startActivity(i);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scanner started with REQUEST_CODE are handled; a null intent or a
        // missing extras bundle is ignored.
        if (requestCode == REQUEST_CODE) {
            // 处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in result_string; 2 shows a failure
                // message, and any other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String string = bundle.getString("result_string");
                    Log.e("解析结果",string);
                    try {
                        // The text must be "hash&id" with hash equal to MD5 of the fixed prefix
                        // joined to id; for "h&42" h is checked against the MD5 of the prefix plus
                        // "42". Text with no '&' throws on str[1] and lands in the catch, which
                        // shows the same failure toast.
                        String[] str = string.split("&");
                        if (MD5.md5("vipcityshangquan" + str[1]).equals(str[0])) {
                            //跳转至支付界面
                            Intent intent = new Intent(getActivity(), PaySupplierActivity.class);
                            intent.putExtra("id",str[1]);
                            startActivity(intent);
                        } else {
                            ToastUtils.showFailedToast("解析二维码失败");
                        }
                    } catch (Exception e1) {
                       ToastUtils.showFailedToast("解析二维码失败");
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtils.showFailedToast("解析二维码失败");
                }
            }
        }
    }


    private void initView() {
        // Starts with the title drawable; the scroll listener below swaps it for a tinted colour
        // and back.
        homeLayout.setBackground(getResources().getDrawable(R.drawable.title));
        bgaRefreshLayout.setIsShowLoadingMoreView(false);
        // The list uses a linear layout and this fragment receives the refresh and load-more
        // callbacks.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        bgaRefreshLayout.setDelegate(this);
        adapter = new ShopAdapter(getActivity(), this);

        // Inflated without a parent and holds the category grid, the banner and the pay, get and
        // offers tiles.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.profile_head_view2, null, false);
        gridView = (MyGridView) headView.findViewById(R.id.gridview);
        banner = (ConvenientBanner) headView.findViewById(R.id.home_banner);

        layout_pay=(LinearLayout)headView.findViewById(R.id.layout_pay);
        layout_tehui=(LinearLayout)headView.findViewById(R.id.layout_tehui);
        layout_get=(LinearLayout)headView.findViewById(R.id.layout_get);

        // The header is added before the wrapper is set on the list, so the first layout pass
        // already includes it.
        mBookends = new Bookends<>(adapter);
        mBookends.addHeader(headView);
        recyclerView.setAdapter(mBookends);

        mLocationClient = new AMapLocationClient(getActivity());
        option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation call, with an address requested so getCity and getDistrict are
        // filled.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        // Location is started only after the version request finishes; all three outcomes start it
        // the same way.
        ApiServiceSupport.getInstance().getTaylorAction().Version().enqueue(new WrapperCallback<UpdateDao>() {
            @Override
            public void onHttpFailed(String errorMsg) {
                mLocationClient.startLocation();
            }

            @Override
            public void onSuccess(UpdateDao result, Response response) {
                mLocationClient.startLocation();
            }

            @Override
            public void onFailed(String errorMsg) {
                mLocationClient.startLocation();
            }
        });

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    Log.e("ErrorCode",aMapLocation.getErrorCode() + "");
                    // Any non-zero error code loads region "1"; only code 0 reaches the branch
                    // that reads coordinates.
                    if (aMapLocation.getErrorCode() != 0) {
                        initData("1");
                    } else if (aMapLocation.getErrorCode() == 0) {
                        // The fix is stored both in fields, used by the supplier requests, and in
                        // preferences, which initData reads for lat and lng.
                        lat = String.valueOf(aMapLocation.getLatitude());
                        lng = String.valueOf(aMapLocation.getLongitude());
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("lat", lat).apply();
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("lng", lng).apply();
                        city = aMapLocation.getCity();
                        district = aMapLocation.getDistrict();
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("city", city).apply();
                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context).edit().putString("district", district).apply();
                        tv_city.setText(aMapLocation.getCity());
                        // A null region lets the server choose one from the sent coordinates, city
                        // and district.
                        initData(null);
                    }
                } else {
                    // With no location object at all, region "1" is loaded and a failure toast is
                    // shown.
                    dialog.dismiss();
                    initData("1");
                    ToastUtils.showFailedToast("定位失败");
                }

            }
        });


        // Adds each dy to a running total: from 10 to 255 the title bar uses the main colour with
        // alpha equal to the total, for example 128 gives about half opacity; from 0 to 5 the
        // drawable returns, and other totals leave it unchanged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                // 滑动的距离
                scrolledDistance += dy;
                // 达到触发距离
                if (scrolledDistance >= 10 && scrolledDistance <= 255) {
                    // setBackgroundColor sets a new colour drawable, and the alpha is applied to
                    // that drawable right after.
                    homeLayout.setBackgroundColor(getResources().getColor(R.color.colorMain));
                    homeLayout.getBackground().setAlpha(scrolledDistance);
                } else if (scrolledDistance >= 0 && scrolledDistance <= 5) {
                    homeLayout.setBackground(getResources().getDrawable(R.drawable.title));
                }
            }
        });

    }

    /**
     * Divides by screen density and adds 0.5 before truncating to round half up: 31 px at density
     * 2.0 gives 15.5 + 0.5 = 16 dp.
     */
    public static int px2dip(float pxValue) {
        final float scale = MyApplication.context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page one for the current region; initData ends the refresh in
        // every callback.
        initData(agent_id);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is raised before the request and lowered on both failure paths, so a failed
        // load retries the same page next time; returning true reports a load in progress, ended
        // by endLoadingMore.
        page++;
        // Same query as initData, but the unused text parameters are sent as null instead of empty
        // strings.
        ApiServiceSupport.getInstance().getUserAction().supplier(agent_id, null, sp.getString("lat", ""), sp.getString("lng", ""), null, null, null, page,null,stime,"1","0",null,city,district).enqueue(new WrapperCallback<SupplierDao>() {
            @Override
            public void onHttpFailed(String errorMsg) {
                page--;
                dialog.dismiss();
                bgaRefreshLayout.endLoadingMore();
                ToastUtils.showFailedToast(errorMsg);
            }

            @Override
            public void onSuccess(SupplierDao result, Response response) {
                dialog.dismiss();
                bgaRefreshLayout.endLoadingMore();
               // Adds the new page after the current rows instead of replacing them.
               adapter.addData(result.getEntity().supplier);
                mBookends.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMsg) {
                page--;
                dialog.dismiss();
                bgaRefreshLayout.endLoadingMore();
                ToastUtils.showFailedToast(errorMsg);
            }

        });
        return true;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry the number under tag key R.id.cb_item_tag; the dialog titles
        // itself with that number.
        String mobile= (String) v.getTag(R.id.cb_item_tag);
        new AlertView(mobile, null, "取消", new String[]{"呼叫"}, null, getActivity(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the single call button; ACTION_DIAL opens the dialer with the
                // number filled in and does not place the call.
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * Shows a centred popup offering to call the service line or leave a phone number; the window
     * is dimmed to 0.7 alpha while it shows and restored to 1 in the dismiss listener.
     */
    private void showPop() {
        View view = View.inflate(getActivity(), R.layout.pop_city, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        final EditText mobile = (EditText) view.findViewById(R.id.mobile);
        Button contract = (Button) view.findViewById(R.id.contract);
        Button sure = (Button) view.findViewById(R.id.sure);

        ScreenUtils.initScreen(getActivity());
        final PopupWindow pw = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = .7f;
        getActivity().getWindow().setAttributes(params);
        // The background drawable lets the popup be closed by touching outside it together with
        // setOutsideTouchable.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then a dialog offers to dial public_tel saved from the
                // config response, or an empty number if it was never saved.
                pw.dismiss();

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                sweetAlertDialog.setTitleText("拨打电话").setContentText(PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("public_tel", "")).setConfirmText("呼     叫").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("public_tel", "")));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).setCancelText("取     消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).show();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries exactly 11 characters long are sent; anything else shows a warning
                // and keeps the popup open.
                if(mobile.getText().toString().equals("")||mobile.getText().toString().length()!=11){
                    ToastUtils.showWarningToast("请输入正确的电话号码");
                }
                else{
                    // Sends the number with two "1" values and the located city; each outcome
                    // closes the popup, with a toast on success or failure.
                    ApiServiceSupport.getInstance().getTaylorAction().Advice("1","1",city,mobile.getText().toString()).enqueue(new WrapperCallback<None>() {
                        @Override
                        public void onHttpFailed(String errorMsg) {
                            ToastUtils.showFailedToast(errorMsg);
                            pw.dismiss();
                        }

                        @Override
                        public void onSuccess(None result, Response response) {
                            pw.dismiss();
                            ToastUtils.showSucessToast("谢谢您的关注，稍后我们会联系您！");
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            ToastUtils.showFailedToast(errorMsg);
                            pw.dismiss();
                        }

                    });
                }
            }
        });
    }

    /**
     * Caches one grid cell's image and title, stored as the cell view's tag to skip repeated
     * lookups.
     */
    class ViewHolder {
        public ImageView image;
        public TextView title;
    }

    /**
     * Feeds the category grid straight from categoryData, so it always draws the list held in that
     * field.
     */
    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // A null category list shows an empty grid instead of throwing.
            return categoryData == null ? 0 : categoryData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reused cells keep their holder in the tag; only new cells are inflated and looked
            // up.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.picture_item, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A category named "0" is shown with the label "更多"; grid clicks test the id for "0"
            // instead of the name.
            if (categoryData.get(position).name.equals("0")) {
                viewHolder.title.setText("更多");
            }
            else {
                viewHolder.title.setText(categoryData.get(position).name);
            }
            // Loads the category image with the empty photo shown while loading and when the load
            // fails.
            Glide.with(getActivity()).load(categoryData.get(position).img).error(R.mipmap.empty_photo).placeholder(R.mipmap.empty_photo).into(viewHolder.image);
            return convertView;
        }
    }
}
