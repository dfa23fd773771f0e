/*
 * Lets the user search the posts of one category: the category id arrives in the intent, the typed
 * text is kept in key, and pressing Enter or pulling to refresh sends one request for page one
 * that replaces what CircleAdapter shows. initView wires the pull-to-refresh layout and the list,
 * but no request is sent until the user acts, so the list starts empty.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.CircleAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.MainDao;

import java.util.ArrayList;

import retrofit2.Response;

public class SearchCircleActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.search_etinform)
    EditText et;
    @BindView(R.id.search_tvcancel)
    TextView cancel;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;// 刷新
    private Intent intent;
    private RecyclerView.LayoutManager mLayoutManager;
    private CircleAdapter adapter;
    /**
     * Sent as the keyword argument of the Main request. It is refreshed from the EditText on every
     * key event, not only on Enter.
     */
    private String key = "";
    private String cat_id = "";
    private int page = 1;
    private String stime ="";
    private ArrayList<Main.MainForum> datas=new ArrayList<>();



    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // This is null when the caller passed no cat_id extra. SecondActivity passes its own
        // category constant here, so the search carries that category.
        cat_id=getIntent().getStringExtra("cat_id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_searchcircle);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));//允许刷新
        bgaRefreshLayout.setDelegate(this);//允许加载
        mLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(mLayoutManager);
        adapter=new CircleAdapter(this);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Always requests page one and replaces the adapter contents rather than appending. The
     * arguments line up by position with SecondActivity's call: agent_id comes from default
     * preferences, key is the keyword, main and own are fixed at "0", cat_id selects the category,
     * and district, area, stime and sub_id are sent empty.
     */
    private void loadDatas() {
        page=1;
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(this);
        ApiServiceSupport.getInstance().getTaylorAction().Main("",sp.getString("agent_id",""),"","",key,page+"","0",cat_id,"","0").enqueue(new WrapperCallback<MainDao>() {
            @Override
            public void onHttpFailed(String message) {
                // Each of the three callbacks ends the refresh animation, so a pull is closed out
                // whether the request failed over HTTP, failed in the response, or succeeded.
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onSuccess(MainDao mainDao, Response response) {
                stime=mainDao.getEntity().stime;
                bgaRefreshLayout.endRefreshing();
                datas=new ArrayList<>();
                datas=mainDao.getEntity().forum;
                // An empty result still reaches the adapter below, so earlier results are cleared
                // while the warning shows.
                if (datas.size()==0){
                    showWarningToast("暂无数据");
                }
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                bgaRefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }
        });
    }

    @Override
    protected void registerListener() {

        et.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                key=et.getText().toString();
                // The listener sees both the down and the up event for Enter, and checking
                // ACTION_DOWN sends one request per key press instead of two. Returning false
                // leaves the event to the EditText's normal handling.
                if (event.getKeyCode()==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
                    loadDatas();
                }
                return false;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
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
        // Load-more starts no request here, so this screen only ever shows the first page of
        // results.
        return false;
    }
}
