/*
 * Shows a paginated list of posts for one category, with a district filter spinner,
 * pull-to-refresh and load-more. getIntentData reads the category, title and "ismine" flag,
 * initView binds the views, and initData fetches the area list for the spinner, attaches the
 * adapter, requests page one and registers with EventBus. loadDatas replaces the list from page
 * one, while addDatas appends the next page. Both send the same shared query fields (district,
 * agent_id, stime, page, cat_id, own). Spinner changes, pull-down, UpdateList events and EventBus
 * registration (undone in onDestroy) all lead back to loadDatas.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.syvafen.wiser.city.adapter.LiveServiceAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.AreaDao;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.MainDao;
import com.syvafen.wiser.city.event.UpdateList;
import com.easemob.util.DensityUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * The refresh layout calls back into this class: a pull-down runs loadDatas and a scroll to the
 * end runs addDatas.
 */
public class OtherTypeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.common_icon_back)
    ImageView ivBack;
    @BindView(R.id.common_icon_title)
    TextView tvTitle;
    @BindView(R.id.common_icon_right)
    ImageView ivSeach;
    @BindView(R.id.common_icon_right2)
    ImageView ivAdd;
    @BindView(R.id.common_icon_right3)
    ImageView ivShow;
    private LiveServiceAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    Dialog dialog;
    LayoutInflater inflater;
    MaterialSpinner spinner01;
    private SharedPreferences sp;

    /**
     * Spinner labels; index 0 holds the all-areas entry, so spinner positions are also indexes
     * into this list.
     */
    private ArrayList<String> areas = new ArrayList<>();
    private boolean ismine = false;
    private String use_id = "";
    private String title = "";
    List<AreaDao.Area> areasObj = new ArrayList<>();

    private Intent intent;

    /**
     * These fields are the query parameters sent with every Main request; stime is overwritten
     * from each successful response's entity.
     */
    private String district = "";//区域
    private String agent_id = "";//商家ＩＤ
    private String area = "";
    private String stime = ""; //最新ｔｉｍｅ
    /**
     * Page number starting at 1; loadDatas resets it, and addDatas raises it and lowers it again
     * on failure, so a failed load-more asks for the same page next time.
     */
    private int page=1;
    private String main="0";
    private String cat_id="";
    private String sub_id="";
    private String own="0";

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        ismine = getIntent().getBooleanExtra("ismine",false);
        // Viewing one's own posts switches the own parameter to "1" for every later Main request.
        if (ismine){
            use_id = (PreferenceManager.getDefaultSharedPreferences(this)).getString("id", "");
            own ="1";
        }
        // cat_id may be null if the extra is absent; it is passed on to the requests and to the
        // search and post screens.
        cat_id =  getIntent().getStringExtra("cat_id");
        title= getIntent().getStringExtra("name");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_service);
    }

    @Override
    protected void initView() {
        // Binding must come first, because tvTitle is used on the next line.
        ButterKnife.bind(this);
        tvTitle.setText(title);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        inflater = LayoutInflater.from(this);

        // The spinner is looked up by hand rather than bound; loadCategory uses spinner01, so this
        // lookup has to happen first.
        spinner01= (MaterialSpinner) findViewById(R.id.car_spinner01);
        spinner01.setText("全部区域");

    }

    @Override
    protected void initData() {

        agent_id = sp.getString("agent_id", "");
        // The area request is asynchronous; the spinner gets its items only when the response
        // arrives.
        loadCategory();
        // 为BGARefreshLayout设置代理
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefreshLayout.setDelegate(this);
        mLayoutManager =new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new LiveServiceAdapter(this);
        adapter.isMine(ismine);
        recyclerView.setAdapter(adapter);

        // Page one is requested only after the adapter is attached, because the success callback
        // calls adapter.setDatas.
        loadDatas();
        EventBus.getDefault().register(this);
    }
    private void loadCategory() {
        agent_id = sp.getString("agent_id", "");
        ApiServiceSupport.getInstance().getTaylorAction().SupplierArea(agent_id).enqueue(new WrapperCallback<AreaDao>() {
        @Override
        public void onHttpFailed(String message) {

            showFailedToast(message);
        }

        @Override
        public void onSuccess(AreaDao areaDao, Response response) {
            areasObj = areaDao.getEntity();
            // The placeholder goes in before the region names so position p > 0 maps straight to
            // areas.get(p), e.g. regions A, B give [all, A, B] and position 2 sets district to
            // "B".
            areas.add("全部区域");
            for (AreaDao.Area area : areasObj) {
                areas.add(area.region_name);
            }
            spinner01.setItems(areas);
        }

        @Override
        public void onFailed(String message) {

            showFailedToast(message);
        }
    });
        // 195dp converted to pixels for this screen's density.
        spinner01.setDropdownHeight(DensityUtil.dip2px(this, 195));
        spinner01.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 clears the district so the request sends an empty district; either
                // way the list reloads from page one.
                if (position == 0) {
                    district = "";
                } else {
                    district = areas.get(position);
                }
                loadDatas();
            }
        });

    }

    @Subscribe
    public void onEventMainThread(UpdateList event) {
        loadDatas();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //首次加载
    private void loadDatas() {

        // Only page is reset; the stime from the last response is still sent.
        page = 1;
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id,area,stime,"",""+page,main,cat_id,sub_id,own).enqueue(new WrapperCallback<MainDao>() {
            @Override
            public void onHttpFailed(String message) {
                // Each callback ends refreshing so the refresh header stops however the call ends.
                bgaRefreshLayout.endRefreshing();

                showFailedToast(message);
            }

            @Override
            public void onSuccess(MainDao mainDao, Response response) {
                bgaRefreshLayout.endRefreshing();
                // Saved so the next request, refresh or load-more, sends this stime.
                stime = mainDao.getEntity().stime;
                datas = new ArrayList<Main.MainForum>();
                // The list from the response replaces datas, and addDatas later appends to that
                // same list.
                datas = mainDao.getEntity().forum;
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
                // An empty first page leaves the list cleared and shows a "no data" warning.
                if (datas.size()==0){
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
    //加载更多

    private void addDatas() {

        // The page is raised before the call so the request carries the next number, e.g. after
        // page 1 this sends "2".
        page++;
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id,area,stime,"",""+page,main,cat_id,sub_id,own).enqueue(new WrapperCallback<MainDao>() {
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
                // An empty page leaves the list as it is and shows a "no more data" warning.
                if (mainDao.getEntity().forum.size() != 0) {
                    // New items are appended to the list the adapter already holds, and the
                    // adapter is then set and notified again.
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
    /**
     * Holds the current rows: loadDatas replaces it and addDatas appends to it.
     */
    List<Main.MainForum> datas = new ArrayList<>();


    @Override
    protected void registerListener() {
        ivSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(OtherTypeActivity.this,SearchCircleActivity.class);
                intent.putExtra("cat_id",cat_id);
                startActivity(intent);
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or false is_login preference opens the login screen; otherwise the
                // post screen opens with this category and title.
                if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getBoolean("is_login", false)) {
                    Intent intent = new Intent(OtherTypeActivity.this, LoginActivity.class);
                    startActivity(intent);

                } else {
                    intent = new Intent(OtherTypeActivity.this, PostLiveActivity.class);
                    intent.putExtra("cat_id",cat_id);
                    intent.putExtra("title",title);
                    startActivity(intent);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Starts the asynchronous load-more and returns false at once, before any result arrives.
        addDatas();
        return false;
    }

}
