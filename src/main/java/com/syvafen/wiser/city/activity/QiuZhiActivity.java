/*
 * Shows a paged, filterable list of job-seeking and hiring posts. The list is backed by a remote
 * Main request, and the user can narrow it by area and by category. initData fetches the area
 * list, wires the two spinners and the refresh layout, and loads page one. Pull-down refresh, a
 * spinner change or an UpdateList event reloads from page one through loadDatas, which replaces
 * the adapter data. Load-more goes through addDatas, which requests the next page and appends to
 * the same list. Every request sends back the stime returned by the previous response, and each
 * page after the first depends on the page counter.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.ZhaoPinAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.AreaDao;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.MainDao;
import com.syvafen.wiser.city.event.UpdateList;
import com.syvafen.wiser.city.utils.CircleTypeUtils;
import com.easemob.util.DensityUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.yuyh.library.BubblePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * 招聘求职
 */

public class QiuZhiActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;//帖子
    @BindView(R.id.common_icon_back)
    ImageView ivBack;//返回
    @BindView(R.id.common_icon_title)
    TextView tvTitle;//标题
    @BindView(R.id.common_icon_right)
    ImageView ivSeach;//搜索
    @BindView(R.id.common_icon_right2)
    ImageView ivAdd;//添加
    @BindView(R.id.common_icon_right3)
    ImageView ivShow;//弹窗锚点
    /**
     * Bound by QiuZhiActivity_ViewBinding together with the other annotated views, so these fields
     * are null until ButterKnife.bind runs in initView.
     */
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    Dialog dialog;

    private SharedPreferences sp;
    LayoutInflater inflater;
    private Intent intent;

    private RecyclerView.LayoutManager mLayoutManager;
    private ZhaoPinAdapter adapter;
    /**
     * Not annotated, so initView finds it with findViewById; the same holds for the category
     * spinner, which is only a local in loadCategory.
     */
    MaterialSpinner spinner01;
    /**
     * Index 0 holds the "all areas" label and the region names follow in server order, so a
     * spinner position is also an index into this list.
     */
    private ArrayList<String> areas = new ArrayList<>();
    /**
     * Parallel to the category spinner items: position 0 maps to an empty sub_id (no category
     * filter), 1 to QIUZHI and 2 to ZHAOPIN.
     */
    private ArrayList<String> types = new ArrayList<>();
    private int current_page = 1;
    /**
     * Replaced by the response list on each loadDatas success and grown by addDatas, so it holds
     * every page loaded since the last reload.
     */
    List<Main.MainForum> datas = new ArrayList<>();
    private boolean ismine = false;
    private String use_id = "";
    private String district = ""; // 地区

    private String agent_id = "";
    private String area = "";
    /**
     * Taken from every successful response and sent back as a parameter on the next request.
     */
    private String stime = "";
    /**
     * Set to 1 by each reload; addDatas raises it before requesting and lowers it again on
     * failure.
     */
    private int page = 1;
    private String main = "0";
    /**
     * Fixed for this screen and sent on every list request, as well as to the search screen.
     */
    private String cat_id = CircleTypeUtils.WORK;
    private String sub_id = "";//38:求职，39：招聘 其他全部
    private String own = "0";
    private TextView tvQiuZhi;
    private TextView tvZhaoPin;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Viewing only your own posts sends own "1" (the server knows the user by the login token;
        // use_id is kept but not sent); otherwise own stays "0" and use_id stays empty.
        ismine = getIntent().getBooleanExtra("ismine", false);
        if (ismine) {
            own = "1";
            use_id = PreferenceManager.getDefaultSharedPreferences(this).getString("id", "");
        }
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_qiuzhi);
    }

    @Override
    protected void initView() {
        // Must come first in initView, because the title and the other bound views are used right
        // after it.
        ButterKnife.bind(this);
        tvTitle.setText("招聘求职");
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        inflater = LayoutInflater.from(this);
        spinner01 = (MaterialSpinner) findViewById(R.id.car_spinner01);
        spinner01.setText("全部区域");
    }

    @Override
    protected void initData() {

        // Runs before loadDatas because it reads agent_id from preferences, and the first Main
        // request sends that value.
        loadCategory();

        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefreshLayout.setDelegate(this);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ZhaoPinAdapter(this);
        adapter.isMine(ismine);
        recyclerView.setAdapter(adapter);

        loadDatas();

        // Registered only after the adapter exists, because an UpdateList event calls loadDatas,
        // which writes to the adapter; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void loadCategory() {
        agent_id = sp.getString("agent_id", "");
//        加载区域
        ApiServiceSupport.getInstance().getTaylorAction().SupplierArea(agent_id)
                .enqueue(new WrapperCallback<AreaDao>() {
                    @Override
                    public void onHttpFailed(String message) {

                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(AreaDao areaDao, Response response) {
                        // The area list comes back asynchronously; until it arrives, the spinner
                        // shows only the placeholder text set in initView.
                        areasObj = areaDao.getEntity();
                        // Added before the region names so that spinner position n matches
                        // areas.get(n).
                        areas.add("全部区域");
                        for (AreaDao.Area area : areasObj
                                ) {
                            areas.add(area.region_name);
                        }
                        spinner01.setItems(areas);
                    }

                    @Override
                    public void onFailed(String message) {
                        showFailedToast(message);
                    }
                });

        spinner01.setDropdownHeight(DensityUtil.dip2px(this, 195));
        spinner01.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 clears the area filter by sending an empty district. Position 2, for
                // example, sends areas.get(2), which is the second region name from the server.
                if (position == 0) {
                    district = "";
                } else {
                    district = areas.get(position);
                }

                // Each filter change restarts from page one and does not append to the current
                // list.
                loadDatas();

            }
        });

        //        分类

        types.add("");
        types.add(CircleTypeUtils.QIUZHI);
        types.add(CircleTypeUtils.ZHAOPIN);
        MaterialSpinner spinner02 = (MaterialSpinner) findViewById(R.id.car_spinner02);
        spinner02.setItems("全部分类", "求职", "招聘");
        spinner02.setDropdownHeight(DensityUtil.dip2px(this, 195));
        spinner02.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {


                // Picking "求职" (position 1), for example, sets sub_id to CircleTypeUtils.QIUZHI,
                // and the reload then asks only for that category.
                sub_id = types.get(position);
                loadDatas();
            }
        });

    }

    List<AreaDao.Area> areasObj = new ArrayList<>();

    /**
     * Any UpdateList posted on the default bus reloads page one with the current filters.
     */
    @Subscribe
    public void onEventMainThread(UpdateList bean) {
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param view 弹出选中
     */
    private void initPop(View view) {
        // A new popup and view are built on each tap, and tvQiuZhi and tvZhaoPin are pointed at
        // the fresh view before listeners are attached.
        final BubblePopupWindow leftTopWindow = new BubblePopupWindow(this);
        View barView = inflater.inflate(R.layout.layout_popup_view3, null);

        tvQiuZhi = (TextView) barView.findViewById(R.id.pop_qiuzhi);
        tvZhaoPin = (TextView) barView.findViewById(R.id.pop_zhaopin);

        leftTopWindow.setBubbleView(barView);
        // Anchored below ivShow; the offset is 115dp converted to pixels for the current screen
        // density.
        leftTopWindow.show(ivShow, Gravity.BOTTOM, DensityUtil.dip2px(this, 115));
        //        注册监听
        popRegisterListener(leftTopWindow);

    }

    /**
     * Gets the popup so that each option can close it before the post screen opens.
     */
    private void popRegisterListener(final BubblePopupWindow pop) {
        tvQiuZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                intent = new Intent(QiuZhiActivity.this, PostZhaoPinActivity.class);
                // The sub_id extra tells the post screen which kind of entry to create.
                intent.putExtra("sub_id", CircleTypeUtils.QIUZHI);
                startActivity(intent);
            }
        });
        tvZhaoPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                intent = new Intent(QiuZhiActivity.this, PostZhaoPinActivity.class);
                intent.putExtra("sub_id", CircleTypeUtils.ZHAOPIN);
                startActivity(intent);

            }
        });
    }


    /********************
     * 功能：加载数据
     *********************/
    private void loadDatas() {
        page = 1;

        // Sends the current area, category and ownership filters plus the saved stime; the fifth
        // argument is always empty here.
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id, area,
                stime, "", page + "", main, cat_id, sub_id, own)
                .enqueue(new WrapperCallback<MainDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        bgaRefreshLayout.endRefreshing();
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(MainDao mainDao, Response response) {
                        bgaRefreshLayout.endRefreshing();

                        stime = mainDao.getEntity().stime;


                        datas = new ArrayList<>();
                        // From here on, datas is the list taken from the response, and later
                        // addDatas calls append to it.
                        datas = mainDao.getEntity().forum;
                        adapter.setDatas(datas);

                        adapter.notifyDataSetChanged();

                        // The adapter is updated even when the page is empty, so the old rows are
                        // cleared before the warning appears.
                        if (datas.size() == 0) {
                            showWarningToast("暂无数据");
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        bgaRefreshLayout.endRefreshing();
                        showFailedToast(message);
                    }
                });
    }

    /*******************************
     * 功能：刷新时间改变后，拼接新数据
     *******************************/

    private void addDatas() {
        // The page number goes up before the request is sent, so this call fetches the page after
        // the last one loaded; a failed request takes it back.
        page++;
        // Same parameters as loadDatas except for the raised page number.
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id, area,
                stime, "", page + "", main, cat_id, sub_id, own).enqueue(new WrapperCallback<MainDao>() {
            @Override
            public void onHttpFailed(String message) {
                page--;
                bgaRefreshLayout.endRefreshing();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(MainDao mainDao, Response response) {
                bgaRefreshLayout.endRefreshing();

                stime = mainDao.getEntity().stime;
                // On an empty page, the shown list is left as it is. On a non-empty page, the
                // raised number is kept; for example, after loading page 2 the next load-more asks
                // for page 3.
                if (mainDao.getEntity().forum.size() != 0) {
                    // Appends to the list set by the last loadDatas success (empty before one), so
                    // the adapter shows all pages loaded so far.
                    datas.addAll(mainDao.getEntity().forum);
                    adapter.setDatas(datas);

                    adapter.notifyDataSetChanged();
                } else {
                    showWarningToast("已无更多数据");
                }
            }

            @Override
            public void onFailed(String message) {
                page--;
                bgaRefreshLayout.endRefreshing();
                showFailedToast(message);
            }
        });

    }

    @Override
    protected void registerListener() {

        // 搜索
        ivSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(QiuZhiActivity.this, SearchCircleActivity.class);
                intent.putExtra("cat_id", cat_id);
                startActivity(intent);
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding a post requires the "is_login" flag in default preferences; without it,
                // the login screen opens instead of the popup.
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(QiuZhiActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    initPop(v);
                }
            }
        });

        // 返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh always returns to page one, whatever page was loaded before.
        loadDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        addDatas();
        // Returns false on every call; the request has already been started by addDatas, and its
        // callbacks call endRefreshing.
        return false;
    }


}
