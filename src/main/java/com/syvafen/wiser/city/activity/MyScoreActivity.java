/*
 * Shows a points total and a paged, pull-to-refresh history taken from the integral request.
 * initData fetches page 1 and replaces both the total and the list, and pull-down calls it again.
 * Load-more fetches the next page and appends it. page and stime are shared by both paths, but
 * only page-1 responses update stime. The dialog shown in initView is dismissed by whichever
 * initData callback runs.
 */
package com.syvafen.wiser.city.activity;

import android.os.Bundle;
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
import com.syvafen.wiser.city.adapter.ScoreAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Integral;
import com.syvafen.wiser.city.bean.IntegralDao;

import retrofit2.Response;

public class MyScoreActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bgaRefreshLayout)
    BGARefreshLayout bgaRefreshLayout;

    /**
     * Null until the first page-1 response, so the first request sends null.
     */
    private String stime;
    private ScoreAdapter adapter;
    private int page = 1;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_mu_score);
        // Binding right after setContentView means the fields are set before initView uses them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("我的积分");
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        bgaRefreshLayout.setDelegate(this);
        adapter = new ScoreAdapter();
        recyclerView.setAdapter(adapter);
        // Only this first load shows the dialog; later pull-down refreshes call initData without
        // showing it again.
        dialog.show();
    }

    @Override
    protected void initData() {
        // Resetting here makes a refresh restart at page 1, so the next load-more asks for page 2.
        page = 1;
        ApiServiceSupport.getInstance().getUserAction().integral(page, stime).enqueue(new WrapperCallback<IntegralDao>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
            }

            @Override
            public void onSuccess(IntegralDao integralDao, Response response) {
                dialog.dismiss();
                stime = integralDao.getEntity().stime;
                score.setText(integralDao.getEntity().total);
                // initData replaces the adapter's rows, whereas load-more uses addData.
                adapter.initData(integralDao.getEntity().integral);
                adapter.notifyDataSetChanged();
                bgaRefreshLayout.endRefreshing();
            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
            }
        });
    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Incremented before the request, and both failure callbacks undo it. For example, a
        // failed request for page 3 sets page back to 2, so the next load-more asks for page 3
        // again.
        page++;
        ApiServiceSupport.getInstance().getUserAction().integral(page, stime).enqueue(new WrapperCallback<IntegralDao>() {
            @Override
            public void onHttpFailed(String message) {
                page--;
                showFailedToast(message);
                bgaRefreshLayout.endLoadingMore();
            }

            @Override
            public void onSuccess(IntegralDao integralDao, Response response) {
                bgaRefreshLayout.endLoadingMore();
                // Appends without touching stime or the total, so they keep the values from the
                // last page-1 response.
                adapter.addData(integralDao.getEntity().integral);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                page--;
                showFailedToast(message);
                bgaRefreshLayout.endLoadingMore();
            }
        });
        // Returning true puts the layout into its loading-more state, which each callback above
        // ends with endLoadingMore.
        return true;
    }
}
