/*
 * Shows the second-hand category as a paged list filtered by an area spinner and a goods-type
 * spinner, and lets a logged-in user start a buy or sell post from a bubble popup. Filter changes,
 * refresh and load-more all end in loadDatas or addDatas, which send the same request built from
 * the shared fields declared above loadDatas. loadDatas resets to page one and replaces the list,
 * while addDatas fetches the next page and appends. Opening the screen with the ismine extra
 * limits the list to the user's own posts.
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
import com.syvafen.wiser.city.adapter.SecondAdapter;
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
 * 描述：二手转让活动
 */
public class SecondActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.common_icon_back)
    ImageView ivBack;
    @BindView(R.id.common_icon_right)
    ImageView ivSeach;
    @BindView(R.id.common_icon_right2)
    ImageView ivAdd;
    @BindView(R.id.common_icon_right3)
    ImageView ivShow;
    @BindView(R.id.common_icon_title)
    TextView tvTitle;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;// 刷新
    private Intent intent;
    private SharedPreferences sp;
    private RecyclerView.LayoutManager mLayoutManager;
    private SecondAdapter adapter;
    MaterialSpinner spinner01;
    private TextView tvBuy;
    private TextView tvSell;
    List<Main.MainForum> datas = new ArrayList<>();
    LayoutInflater inflater;
    Dialog dialog;

    /**
     * Holds the area names shown by spinner01, with the all-areas label at index 0. Because of
     * that, a spinner position is also an index into this list.
     */
    private ArrayList<String> areas = new ArrayList<>();
    /**
     * Holds the keyword sent for each goods-type spinner position. Index 0 is empty, so the
     * all-types entry clears the filter.
     */
    private ArrayList<String> types = new ArrayList<>();
    private boolean ismine=false;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // own gets its default "0" from its initializer, which runs when the activity is
        // constructed, before this method can set it to "1". The same flag is handed to the
        // adapter in initData.
        ismine=getIntent().getBooleanExtra("ismine",false);
        if (ismine){
            own="1";
            use_id =PreferenceManager.getDefaultSharedPreferences(this).getString("id", "");
        }
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_secondthings);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("二手转让");
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        inflater = LayoutInflater.from(this);
        spinner01 = (MaterialSpinner) findViewById(R.id.car_spinner01);
        spinner01.setText("全部区域");
    }

    @Override
    protected void initData() {
        // This needs sp and spinner01 from initView. The list request goes out right away with no
        // area filter while the area request runs alongside it, so the area spinner only fills in
        // once that response arrives.
        agent_id = sp.getString("agent_id", "");
        //加载区域分类
        loadCategory();
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));//允许刷新
        bgaRefreshLayout.setDelegate(this);//允许加载
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new SecondAdapter(this);
        adapter.isMine(ismine);
        recyclerView.setAdapter(adapter);
        loadDatas();
        // The activity registers only here and unregisters in onDestroy, so UpdateList events
        // reach it for the rest of its life after setup.
        EventBus.getDefault().register(this);
    }

    //加载分类
    private void loadCategory() {
        agent_id = sp.getString("agent_id", "");
        ApiServiceSupport.getInstance().getTaylorAction().SupplierArea(agent_id).enqueue(new WrapperCallback<AreaDao>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
            }

            @Override
            public void onSuccess(AreaDao areaDao, Response response) {
                // Each success appends to areas after the label, and loadCategory is only called
                // from initData, so the list is built once. For example, a response with two
                // regions gives three spinner items, with the label first.
                areasObj = areaDao.getEntity();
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

        types.add("");
        types.add("手机数码");
        types.add("家电家具");
        types.add("服装鞋帽");
        types.add("生活用品");
        types.add("其他");
        MaterialSpinner spinner02 = (MaterialSpinner) findViewById(R.id.car_spinner02);
        spinner02.setItems("全部分类", "手机数码", "家电家具", "服装鞋帽", "生活用品", "其他");
        spinner02.setDropdownHeight(DensityUtil.dip2px(this, 195));
        spinner02.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // The position maps straight into types: position 1 sets key to the first goods
                // label and position 0 sets it empty. Any selection reloads page one and keeps the
                // current area.
                key = types.get(position);
                loadDatas();
            }
        });

        spinner01.setDropdownHeight(DensityUtil.dip2px(this, 195));
        spinner01.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the all-areas label and clears district. Any other position sends
                // the area name at that position, so position 2 sends the second region returned
                // by SupplierArea.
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

    private void initPop(View v) {

        BubblePopupWindow leftTopWindow = new BubblePopupWindow(this);
        View bubbleView = inflater.inflate(R.layout.layout_popup_view2, null);
        tvBuy = (TextView) bubbleView.findViewById(R.id.pop_buy_things);
        tvSell = (TextView) bubbleView.findViewById(R.id.pop_sell_things);
        leftTopWindow.setBubbleView(bubbleView);
        // The popup is anchored below the ivShow icon, not the clicked view passed in, and offset
        // by 115dp converted to pixels for the screen density.
        leftTopWindow.show(ivShow, Gravity.BOTTOM, DensityUtil.dip2px(this, 115));

        // This must come after the lookups above, because the listeners go on the tvBuy and tvSell
        // fields, which each call rebinds to the newly inflated popup.
        popRegisterListener(leftTopWindow);
    }

    private void popRegisterListener(final BubblePopupWindow pop) {
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                intent = new Intent(SecondActivity.this, PostSecondActivity.class);
                // Both entries dismiss the popup and open the same posting screen; the only
                // difference between them is the sub_id constant they pass.
                intent.putExtra("sub_id", CircleTypeUtils.QIUGOU);
                startActivity(intent);
            }
        });
        tvSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                intent = new Intent(SecondActivity.this, PostSecondActivity.class);
                intent.putExtra("sub_id", CircleTypeUtils.CHUSHOU);
                startActivity(intent);
            }
        });
    }

    private String agent_id = "";
    private String area = "";
    private String stime = "";
    private String key = "";
    private int page = 1;
    private String main = "0";
    private String cat_id = CircleTypeUtils.SECOND;
    private String sub_id = "";
    private String district = "";//区域名称
    List<AreaDao.Area> areasObj = new ArrayList<>();
    private String own="0";    //是否查询自己的帖子（0：查询所有帖子，1：查询自己的帖子）
    private String use_id="";

    /**
     * Always requests page one, so refresh, filter changes and UpdateList events all replace the
     * list. stime is not reset here, so the value from the last response of either method is sent
     * back with the request.
     */
    private void loadDatas() {
        page = 1;
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id, area, stime, key, page + "", main, cat_id,
                sub_id,own).enqueue(new WrapperCallback<MainDao>() {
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
                datas = mainDao.getEntity().forum;
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
                // The empty check comes after the adapter update, so an empty result clears the
                // old list and also shows the warning.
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

    private void addDatas() {
        // page advances before the request is sent, so each call asks for the page after the last
        // one loaded; a failed request takes it back.
        page++;
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id, area, stime, key, page + "", main, cat_id,
                sub_id,own).enqueue(new WrapperCallback<MainDao>() {
            @Override
            public void onHttpFailed(String message) {
                page--;
                bgaRefreshLayout.endRefreshing();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(MainDao mainDao, Response response) {
                bgaRefreshLayout.endRefreshing();
                // Each response's stime is stored and sent with the next request, whether that
                // request fetches the next page or refreshes.
                stime = mainDao.getEntity().stime;
                if (mainDao.getEntity().forum.size() != 0) {
                    // Appends to datas, which only a successful loadDatas replaces (empty before one).
                    datas.addAll(mainDao.getEntity().forum);
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page leaves page advanced and the list unchanged.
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
        ivSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(SecondActivity.this, SearchCircleActivity.class);
                // Passes this screen's category constant, so SearchCircleActivity sends the same
                // cat_id in its own requests.
                intent.putExtra("cat_id", cat_id);
                startActivity(intent);
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The is_login flag in default preferences decides where the tap goes. When the
                // flag is absent or false, the user is sent to LoginActivity instead of the
                // posting popup.
                if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_login", false)) {
                    Intent intent = new Intent(SecondActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    initPop(v);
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
        // Each load-more gesture requests the page after the current one.
        addDatas();
        return false;
    }
}
