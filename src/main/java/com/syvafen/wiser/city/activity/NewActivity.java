/*
 * Shows a circle's feed of forum posts with pull-to-refresh and load-more, requested through the
 * Main endpoint. loadDatas fetches page 1 and replaces the list, while addDatas fetches the next
 * page and appends it. Both send the stime returned by the previous response, so each request
 * carries a value set by the server. An UpdateList event on EventBus reloads page 1, and the
 * search icon opens a circle search for the same cat_id.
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
import com.syvafen.wiser.city.adapter.NewsAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.MainDao;
import com.syvafen.wiser.city.event.UpdateList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/*
* 更多动态
* */
public class NewActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.common_icon_back)
    ImageView ivBack;
    @BindView(R.id.common_icon_title)
    TextView tvTitle;
    @BindView(R.id.common_icon_right)
    ImageView ivSeach;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private NewsAdapter adapter;
    private Intent intent;
    private SharedPreferences sp;
    /**
     * district, area and sub_id keep their empty initial values in this class and are sent as they
     * are.
     */
    private String district = "";
    private String agent_id = "";
    private String name = "";
    private String area = "";
    /**
     * Time value copied from each successful response and sent with the next request, refreshes
     * included.
     */
    private String stime = "";
    /**
     * Page last requested: loadDatas sets it to 1, and addDatas adds 1 and takes it back on
     * failure.
     */
    private int page = 1;
    private String main = "0";  //更多动态main为0
    private String cat_id = ""; // 圈子id
    private String sub_id = ""; // 子圈
    private String own = "0";  //自己或他人动态
    Dialog dialog;
    LayoutInflater inflater;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    List<Main.MainForum> datas = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // cat_id and name come from the starting intent; either is null if the extra is absent,
        // and name becomes the title in initView.
        cat_id = getIntent().getStringExtra("cat_id");
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_new);
    }

    @Override
    protected void initView() {
        // Binding happens here, after loadXml's setContentView, and must come before tvTitle is
        // used on the next line.
        ButterKnife.bind(this);
        tvTitle.setText(name);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        inflater = LayoutInflater.from(this);
    }

    @Override
    protected void initData() {
        // agent_id is read from the default shared preferences and is empty if it was never
        // stored.
        agent_id = sp.getString("agent_id", "");
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefreshLayout.setDelegate(this);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new NewsAdapter(this);
        recyclerView.setAdapter(adapter);
        loadDatas();
        // Registered after the first load is started; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }
    /**
     * Any UpdateList event reloads from page 1. With no threadMode set, EventBus calls this on the
     * posting thread, whatever the method's name.
     */
    @Subscribe
    public void onEventMainThread(UpdateList updateList){
        loadDatas();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新
     */
    private void loadDatas() {
        page = 1;
        ApiServiceSupport.getInstance()
                .getTaylorAction()
                .Main(district, agent_id, area, stime, "", "" + page, main, cat_id, sub_id, own)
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
                        // datas now points to the response's forum list, and addDatas appends
                        // later pages to this same list.
                        datas = mainDao.getEntity().forum;
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                        // An empty first page still clears the adapter, then warns that there is
                        // no data.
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
     * 加载更多
     */
    private void addDatas() {
        // The page number advances before the request is sent, and goes back if it fails. For
        // example, after a refresh the first load-more asks for page 2.
        page++;
        ApiServiceSupport.getInstance()
                .getTaylorAction()
                .Main(district, agent_id, area, stime, "", "" + page, main, cat_id, sub_id, own)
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
                        // An empty page only shows a warning; page keeps its advanced value until
                        // the next refresh.
                        if (mainDao.getEntity().forum.size() != 0) {
                            datas.addAll(mainDao.getEntity().forum);
                            // Passing the grown list again and notifying redraws all rows, old and
                            // new.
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
            public void onClick(View view) {
                // The search screen receives this feed's cat_id.
                intent = new Intent(NewActivity.this, SearchCircleActivity.class);
                intent.putExtra("cat_id", cat_id);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        addDatas();
        // Returning false keeps the layout out of its loading-more state, and addDatas's callbacks
        // end only the refreshing state.
        return false;
    }
}
