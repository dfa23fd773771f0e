/*
 * Shows a paged, pull-to-refresh list of messages: platform messages when the "type" extra is 1
 * (the default), and property messages otherwise. The refresh layout's delegate methods set
 * isrefresh and call loadDatas, which picks the page and requests userNotice with the type, the
 * saved agent_id, stime and the page. The response callback stops the refresh indicator and then
 * either replaces the list or appends the new page.
 */
package com.syvafen.wiser.city.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.MessageAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MessageDao;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PingTaiActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    /**
     * Default preferences, read for agent_id; PickCityActivity writes that key when a city is
     * chosen, and "1" is sent until then.
     */
    private SharedPreferences sp;
    /**
     * Sent with every request and never changed within this class.
     */
    private String stime = "";
    private int page = 1;
    /**
     * True for pull-to-refresh and false for load-more; the delegate callbacks set it before each
     * loadDatas call, and the response callback reads it again.
     */
    private boolean isrefresh = true;
    private List<MessageDao.Message> datas = new ArrayList<>();
    /**
     * 1 selects platform messages and any other value selects property messages; it is sent to the
     * server as a string.
     */
    private int type = 1;
    MessageAdapter adapter;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_pingtai);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (type == 1) {
            tvTitle.setText("平台消息");
        } else {
            tvTitle.setText("物业消息");
        }
    }

    @Override
    protected void initData() {
        // The layout needs a view holder and this delegate before it can drive refresh and
        // load-more.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefreshLayout.setDelegate(this);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);
        // isrefresh starts true, so this first load runs as a refresh and requests page 1.
        loadDatas();

    }

    private void loadDatas() {
        // A refresh restarts at page 1. Load-more advances the page before the request, and a
        // failed load-more takes it back.
        if (isrefresh) {
            page = 1;
        } else {
            page++;
        }
        ApiServiceSupport.getInstance().getTaylorAction()
                .userNotice("" + type, sp.getString("agent_id", "1"), stime, "" + page)
                .enqueue(new WrapperCallback<MessageDao>() {
                    @Override
                    public void onHttpFailed(String msg) {
                        if (!isrefresh) {
                            // E.g. at page 2 a load-more sends page 3; if it fails, page drops
                            // back to 2, so the next attempt asks for 3 again.
                            page--;
                        }
                        showFailedToast(msg);
                        bgaRefreshLayout.endRefreshing();

                    }

                    @Override
                    public void onSuccess(MessageDao messageDao, Response response) {
                        bgaRefreshLayout.endRefreshing();

                        // A refresh replaces datas with the response list and hands that list to
                        // the adapter; a load-more appends to datas, the list last handed over,
                        // and only notifies.
                        if (isrefresh) {
                            datas = new ArrayList<>();
                            datas = messageDao.getEntity();
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            datas.addAll(messageDao.getEntity());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (!isrefresh) {
                            page--;
                        }
                        bgaRefreshLayout.endRefreshing();
                        showFailedToast(msg);
                    }

                    @Override
                    public void onNoMoreDatas(String msg) {
                        // Keeps the base handling, then stops the refresh indicator and shows the
                        // message as a warning.
                        super.onNoMoreDatas(msg);
                        bgaRefreshLayout.endRefreshing();
                        showWarningToast(msg);
                    }
                });
    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh restarts paging at page 1 and replaces the list.
        isrefresh = true;
        loadDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Switches to append mode and requests the next page.
        isrefresh = false;
        loadDatas();
        return false;
    }
}
