/*
 * Lists ride-share posts of the CAR category in a RecyclerView under a pull-to-refresh layout,
 * filtered by two spinners, area and type. loadDatas restarts at page 1 and replaces the list,
 * while addDatas fetches the next page and appends it. Both send the current filter fields plus
 * the stime returned by the previous response. A spinner change, a pull-down and an UpdateList
 * event posted on EventBus all call loadDatas, and a pull-up calls addDatas. Started with ismine
 * true, the requests ask for own posts only; the header buttons open search, login or a popup for
 * posting a new ride.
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
import com.syvafen.wiser.city.adapter.CarAdapter;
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

public class CarActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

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

    Dialog dialog;
    private SharedPreferences sp;
    LayoutInflater inflater;
    private Intent intent;
    private RecyclerView.LayoutManager mLayoutManager;
    private CarAdapter adapter;
    List<Main.MainForum> datas = new ArrayList<>();
    MaterialSpinner spinner01;
    private TextView tvZaiRen, tvDache;
    private ArrayList<String> areas = new ArrayList<String>();
    private ArrayList<String> types = new ArrayList<>();
    /**
     * Set from the "ismine" extra; when true, own becomes "1" and the adapter is told it is
     * showing the user's own posts.
     */
    private boolean ismine = false;
    private String use_id = "";

    List<AreaDao.Area> areasObj = new ArrayList<AreaDao.Area>();
    /**
     * Area filter: an empty string means all areas, otherwise the region name chosen in spinner01.
     */
    private String district = "";
    private String agent_id = "";
    private String area = "";
    /**
     * Starts empty; each successful load stores the server's value here and the next request sends
     * it back.
     */
    private String stime = "";
    /**
     * loadDatas resets this to 1 and addDatas raises it by one for each pull-up.
     */
    private int page = 1;
    private String main = "0";
    /**
     * The category is fixed to CAR; sub_id stays empty until a type is chosen, and own is "1" only
     * for the user's own posts.
     */
    private String cat_id = CircleTypeUtils.CAR;
    private String sub_id = "";
    private String own = "0";

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        ismine = getIntent().getBooleanExtra("ismine", false);
        if (ismine) {
            // The stored "id" preference, or an empty string if it was never saved.
            use_id = PreferenceManager.getDefaultSharedPreferences(this).getString("id", "");
            own = "1";
        }
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_car);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvTitle.setText("顺风车");
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        inflater = LayoutInflater.from(this);
        spinner01 = (MaterialSpinner) findViewById(R.id.car_spinner01);
        spinner01.setText("全部区域");
    }

    @Override
    protected void initData() {
        // agent_id is read before any request goes out, because both the area and the post
        // requests send it; it is empty if never saved.
        agent_id = sp.getString("agent_id", "");
        loadCategory();

        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefreshLayout.setDelegate(this);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new CarAdapter(this);
        // The adapter is told whether these are the user's own posts before it is attached.
        adapter.isMine(ismine);
        recyclerView.setAdapter(adapter);

        loadDatas();
        // This register is paired with the unregister in onDestroy; between the two, any
        // UpdateList event reloads the list.
        EventBus.getDefault().register(this);
    }

    private void loadCategory() {
        agent_id = sp.getString("agent_id", "");
        ApiServiceSupport.getInstance().getTaylorAction().SupplierArea(agent_id)
                .enqueue(new WrapperCallback<AreaDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(AreaDao areaDao, Response response) {
                        areasObj = areaDao.getEntity();
                        // "All areas" goes in first so spinner position n matches areas index n:
                        // with regions A and B, areas becomes [all, A, B] and position 2 gives B.
                        areas.add("全部区域");
                        for (AreaDao.Area a : areasObj) {
                            areas.add(a.region_name);
                        }
                        spinner01.setItems(areas);
                    }

                    @Override
                    public void onFailed(String message) {
                        showFailedToast(message);
                    }
                });

        // types lines up with spinner02's three labels: position 0 maps to an empty sub_id,
        // meaning no type filter, position 1 to ZAIREN and position 2 to DACHE.
        types.add("");
        types.add(CircleTypeUtils.ZAIREN);//找人
        types.add(CircleTypeUtils.DACHE);//找车
        MaterialSpinner spinner02 = (MaterialSpinner) findViewById(R.id.car_spinner02);
        spinner02.setItems("全部分类", "我要载人", "我要搭车");
        // The dropdown height is set in dp and converted to pixels for the current screen.
        spinner02.setDropdownHeight(DensityUtil.dip2px(this, 195));
        spinner02.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                sub_id = types.get(position);
                loadDatas();
            }
        });

        spinner01.setDropdownHeight(DensityUtil.dip2px(this, 195));
        spinner01.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the "all areas" entry, so it clears the filter instead of sending
                // that label as a district.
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
    public void onEventMainThread(UpdateList updateList) {
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inflates the bubble with its two choices, shows it below ivShow with a 115 dp offset, then
     * wires the choices. tvZaiRen and tvDache must be assigned before popRegisterListener uses
     * them.
     */
    private void initPop(View view) {
        BubblePopupWindow leftTopWindow = new BubblePopupWindow(this);
        View bubbleView = inflater.inflate(R.layout.layout_popup_view4, null);
        tvZaiRen = (TextView) bubbleView.findViewById(R.id.pop_zairen);
        tvDache = (TextView) bubbleView.findViewById(R.id.pop_dache);
        leftTopWindow.setBubbleView(bubbleView);
        leftTopWindow.show(ivShow, Gravity.BOTTOM, DensityUtil.dip2px(this, 115));
        popRegisterListener(leftTopWindow);
    }

    /**
     * Both choices close the popup and open PostCarActivity; they differ only in the sub_id extra
     * they pass.
     */
    private void popRegisterListener(final BubblePopupWindow pop) {
        tvZaiRen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                intent = new Intent(CarActivity.this, PostCarActivity.class);
                intent.putExtra("sub_id", CircleTypeUtils.ZAIREN);
                startActivity(intent);
            }
        });
        tvDache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                intent = new Intent(CarActivity.this, PostCarActivity.class);
                intent.putExtra("sub_id", CircleTypeUtils.DACHE);
                startActivity(intent);
            }
        });
    }

    private void loadDatas() {
        // A fresh load always asks for page 1 with whatever filters are current.
        page = 1;
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id, area, stime, "", page + "", main, cat_id, sub_id, own)
                .enqueue(new WrapperCallback<MainDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        bgaRefreshLayout.endRefreshing();
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(MainDao mainDao, Response response) {
                        bgaRefreshLayout.endRefreshing();
                        // stime is updated before the list so that the next addDatas request sends
                        // this response's value.
                        stime = mainDao.getEntity().stime;
                        datas = new ArrayList<>();
                        // datas now refers to the response's own list, which addDatas later
                        // appends to.
                        datas = mainDao.getEntity().forum;
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                        // An empty result still replaces the list, so the screen clears and a
                        // warning toast appears.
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


    /**
     * Only a non-empty page is appended to datas; an empty page shows the no-more-data toast and
     * keeps the raised page number.
     */
    private void addDatas() {
        // The page number goes up before the request is sent, and back down if it fails.
        page++;
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id, area, stime, "", page + "", main, cat_id, sub_id, own)
                .enqueue(new WrapperCallback<MainDao>() {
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
                        if (mainDao.getEntity().forum.size() != 0) {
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
        ivSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(CarActivity.this, SearchCircleActivity.class);
                // Search is given the same fixed category this list uses.
                intent.putExtra("cat_id", cat_id);
                startActivity(intent);
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If "is_login" is false or absent, the user goes to LoginActivity instead of
                // seeing the post popup.
                if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .getBoolean("is_login", false)) {
                    Intent intent = new Intent(CarActivity.this, LoginActivity.class);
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down reloads from page 1 with the current filters.
        loadDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // A pull-up fetches the next page through addDatas; that method's callbacks end the
        // refresh animation.
        addDatas();
        return false;
    }
}
