/*
 * Shows a filtered, paged list of house posts in a RecyclerView inside a pull-to-refresh layout,
 * and lets a logged-in user start a new post of one of four kinds. initData reads agent_id,
 * requests the area names for the area spinner, sets up both filter spinners and the list, runs
 * the first query and subscribes to the event bus. Every query sends the shared filter fields
 * (district, sub_id, own, stime, page). Picking a spinner item, pulling down or receiving an
 * UpdateList event reloads page 1 and replaces the list, while load-more asks for the next page
 * and appends it. With the ismine extra, own is sent as 1 and the adapter is told.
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
import com.syvafen.wiser.city.adapter.HouseAdapter;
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

public class HouseActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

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

    private HouseAdapter adapter;
    private Intent intent;
    Dialog dialog;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * initPop assigns these each time it builds the popup, and popRegisterListener reads them, so
     * that method must run after the assignments.
     */
    private TextView tvBuy, tvSell, tvZu, tvQiuZu;

    private SharedPreferences sp;

    LayoutInflater inflater;


    /**
     * The list the adapter shows: loadDatas replaces it with the response list, and addDatas
     * appends each further page to it.
     */
    List<Main.MainForum> datas = new ArrayList<>();
    /**
     * Items for spinner01. Index 0 holds the all-areas label and each later index holds a region
     * name, so a spinner position indexes straight into this list.
     */
    private ArrayList<String> areas = new ArrayList<>();
    /**
     * Sub-category values in the same order as the spinner02 labels. The empty string at index 0
     * means no sub-category filter.
     */
    private ArrayList<String> types = new ArrayList<>();
    MaterialSpinner spinner01;

    private boolean ismine = false;
    private String use_id="";

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // own is set to 1 only here. Its field initializer runs when the object is constructed,
        // before this method can be called, so this value is not reset afterwards.
        ismine = getIntent().getBooleanExtra("ismine",false);
        if(ismine){
            use_id = PreferenceManager.getDefaultSharedPreferences(this).getString("id","");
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
        tvTitle.setText("房产信息");
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        inflater = LayoutInflater.from(this);

        // This view is found without ButterKnife. It must be set before initData calls
        // loadCategory, which fills its items and adds its listener.
        spinner01 = (MaterialSpinner) findViewById(R.id.car_spinner01);
        spinner01.setText("全部区域");
    }

    @Override
    protected void initData() {
        // agent_id goes into every query, so it is read before the first loadDatas call.
        agent_id = sp.getString("agent_id", "");
        loadCategory();
        // The second argument, true, enables the load-more footer that leads to
        // onBGARefreshLayoutBeginLoadingMore.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefreshLayout.setDelegate(this);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new HouseAdapter(this);
        adapter.isMine(ismine);
        recyclerView.setAdapter(adapter);

        // The first query runs with an empty district and sub_id, so no area or sub-category
        // filter applies.
        loadDatas();
        // Registration comes after the adapter is set, so a reload triggered by an event has an
        // adapter to fill. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    private void loadCategory() {
        agent_id = sp.getString("agent_id", "");
        // The area request is asynchronous. spinner01 shows only its placeholder text until
        // onSuccess fills in the items.
        ApiServiceSupport.getInstance().getTaylorAction().SupplierArea(agent_id).enqueue(new WrapperCallback<AreaDao>() {

            @Override
            public void onHttpFailed(String s) {
                showFailedToast(s);
            }

            @Override
            public void onSuccess(AreaDao areaDao, Response response) {
                areasObj = areaDao.getEntity();
                // The all-areas entry goes first so spinner positions line up with this list. With
                // two regions, areas becomes [all, r1, r2], and position 2 picks r2.
                areas.add("全部区域");
                for (AreaDao.Area a : areasObj) {
                    areas.add(a.region_name);
                }
                spinner01.setItems(areas);
            }

            @Override
            public void onFailed(String s) {
                showFailedToast(s);
            }
        });

        // These five entries must stay in step with the five labels set on spinner02 below.
        types.add("");
        types.add(CircleTypeUtils.BUYHOUSE);
        types.add(CircleTypeUtils.SELLHOUSE);
        types.add(CircleTypeUtils.ZUHOUSE);
        types.add(CircleTypeUtils.QIUZUHOUSE);
        final MaterialSpinner spinner02 = (MaterialSpinner) findViewById(R.id.car_spinner02);
        spinner02.setItems("全部分类", "我要买房", "我要卖房", "我要出租","我要求租");
        spinner02.setDropdownHeight(DensityUtil.dip2px(this, 195));
        spinner02.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Position 3 gives ZUHOUSE as the filter; position 0 gives the empty string and
                // clears it. Either way the list reloads from page 1.
                sub_id = types.get(position);
                loadDatas();
            }
        });

        spinner01.setDropdownHeight(DensityUtil.dip2px(this, 195));
        spinner01.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Position 0 is the placeholder label, so an empty district is sent instead of
                // that text.
                if (position == 0) district = "";
                else district = areas.get(position);
                loadDatas();
            }
        });

    }

    @Subscribe
    public void onEventMainThread(UpdateList updateList) {
        // Any posted UpdateList reloads page 1 with the current filters.
        loadDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initData; without it the bus would keep a reference
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new popup is built on every tap and shown under ivShow with a 115 dp offset, and then its
     * four items are wired.
     */
    private void initPop(View anchor) {
        final BubblePopupWindow pop = new BubblePopupWindow(this);
        final View popview = inflater.inflate(R.layout.layout_popup_view, null);

        tvBuy = (TextView) popview.findViewById(R.id.pop_buy_house);
        tvSell = (TextView) popview.findViewById(R.id.pop_sell_house);
        tvZu = (TextView) popview.findViewById(R.id.pop_zu_house);
        tvQiuZu = (TextView) popview.findViewById(R.id.pop_qiuzu_house);

        pop.setBubbleView(popview);
        pop.show(ivShow, Gravity.BOTTOM, DensityUtil.dip2px(this, 115));
        // This call must follow the findViewById calls above, because it sets listeners on the
        // fields they assign.
        popRegisterListener(pop);
    }

    /**
     * Each of the four items first dismisses the popup, then opens PostHouseActivity with its own
     * kind as the sub_id extra.
     */
    private void popRegisterListener(final BubblePopupWindow pop) {
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                intent = new Intent(HouseActivity.this, PostHouseActivity.class);
                intent.putExtra("sub_id",CircleTypeUtils.BUYHOUSE);
                startActivity(intent);
            }
        });
        tvSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                intent = new Intent(HouseActivity.this, PostHouseActivity.class);
                intent.putExtra("sub_id",CircleTypeUtils.SELLHOUSE);
                startActivity(intent);
            }
        });
        tvZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                intent = new Intent(HouseActivity.this, PostHouseActivity.class);
                intent.putExtra("sub_id",CircleTypeUtils.ZUHOUSE);
                startActivity(intent);
            }
        });
        tvQiuZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                intent = new Intent(HouseActivity.this, PostHouseActivity.class);
                intent.putExtra("sub_id",CircleTypeUtils.QIUZUHOUSE);
                startActivity(intent);
            }
        });
    }

    /**
     * Query state shared by loadDatas and addDatas. Nothing here changes district's neighbours
     * area or the empty string sent after stime. stime is replaced by the value in each response
     * and sent back with the next request.
     */
    private String district = "", agent_id = "", area = "", stime = "";
    private int page = 1;

    /**
     * main and cat_id stay fixed, so every query on this screen targets the HOUSE category.
     */
    private String main = "0";
    private String cat_id = CircleTypeUtils.HOUSE;
    private String sub_id = "";
    private String own="0";

    private void loadDatas() {
        // A reload always restarts at page 1, whatever page load-more had reached.
        page = 1;
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id, area, stime, "", "" + page, main, cat_id, sub_id,own).enqueue(new WrapperCallback<MainDao>() {
            @Override
            public void onHttpFailed(String s) {
                bgaRefreshLayout.endRefreshing();
                showFailedToast(s);
            }

            @Override
            public void onSuccess(MainDao mainDao, Response response) {
                bgaRefreshLayout.endRefreshing();
                // The stime from this response goes into the following page requests.
                stime = mainDao.getEntity().stime;
                datas = new ArrayList<>();
                datas = mainDao.getEntity().forum;
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
                // An empty first page still clears the list and shows a warning toast.
                if(datas.size()==0){
                    showWarningToast("暂无数据");
                }
            }

            @Override
            public void onFailed(String s) {
                bgaRefreshLayout.endRefreshing();
                showFailedToast(s);
            }
        });
    }

    private void addDatas() {
        // page is advanced before the request and goes back if the request fails.
        page++;
        ApiServiceSupport.getInstance().getTaylorAction().Main(district, agent_id, area, stime, "", "" + page, main, cat_id, sub_id,own).enqueue(new WrapperCallback<MainDao>() {
            @Override
            public void onHttpFailed(String s) {
                page--;
                bgaRefreshLayout.endRefreshing();
                showFailedToast(s);
            }

            @Override
            public void onSuccess(MainDao mainDao, Response response) {
                bgaRefreshLayout.endRefreshing();
                stime = mainDao.getEntity().stime;
                // An empty page leaves the list unchanged and only shows a no-more-data toast. For
                // example, after pages 1 and 2, an empty page 3 adds nothing, and page keeps the
                // value 3.
                if (mainDao.getEntity().forum.size() != 0) {
                    datas.addAll(mainDao.getEntity().forum);
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else showWarningToast("已无更多数据");
            }

            @Override
            public void onFailed(String s) {
                page--;
                bgaRefreshLayout.endRefreshing();
                showFailedToast(s);
            }
        });
    }

    @Override
    protected void registerListener() {
        ivSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(HouseActivity.this, SearchCircleActivity.class);
                // The search screen is opened limited to the HOUSE category.
                intent.putExtra("cat_id",CircleTypeUtils.HOUSE);
                startActivity(intent);
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting requires the is_login preference to be true. Otherwise LoginActivity
                // opens and no popup is shown.
                if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_login", false)) {
                    Intent intent = new Intent(HouseActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    initPop(view);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    List<AreaDao.Area> areasObj = new ArrayList<>();

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A pull-down refresh uses the same page-1 reload as the filters.
        loadDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The next-page request is sent before this method returns, and its callbacks end the
        // refresh indicator.
        addDatas();
        return false;
    }
}
