/*
 * Shows a paged list of records fetched with the elist request, using a BGARefreshLayout for
 * pull-to-refresh and load-more. A refresh goes through initData, which resets page to 1 and gives
 * the result to the adapter's initData. Load-more asks for the next page and passes the result to
 * the adapter's addData. The progress dialog shown in initView is dismissed in each callback of
 * both requests. The page counter and the adapter are shared by the two paths.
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
import com.syvafen.wiser.city.adapter.RecordAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.TixianlistDao;

import retrofit2.Response;

/**
 * Implementing the delegate lets initView register this activity through setDelegate, so the
 * layout calls back here for both refresh and load-more.
 */
public class TixianRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bgaRefreshLayout)
    BGARefreshLayout bgaRefreshLayout;

    private RecordAdapter adapter;
    /**
     * This is the last page requested. initData resets it to 1, and each load-more request raises
     * it by one (undone when that request fails).
     */
    private int page = 1;

    @Override
    protected void getIntentData(Bundle saveInstance) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_tixian_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("提现记录");
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        bgaRefreshLayout.setDelegate(this);
        adapter = new RecordAdapter(this);
        recyclerView.setAdapter(adapter);
        // The dialog comes from BaseActivity. Every callback of the first initData request
        // dismisses it, whether the request succeeds, fails or reports no more data.
        dialog.show();
    }

    @Override
    protected void initData() {
        // Resetting here means a refresh after several load-mores starts over, and the next
        // load-more asks for page 2.
        page = 1;
        ApiServiceSupport.getInstance().getUserAction().elist(page).enqueue(new WrapperCallback<TixianlistDao>() {
            @Override
            public void onHttpFailed(String errorMsg) {
                bgaRefreshLayout.endRefreshing();
                dialog.dismiss();
                showFailedToast(errorMsg);
            }

            @Override
            public void onSuccess(TixianlistDao entity, Response response) {
                bgaRefreshLayout.endRefreshing();
                dialog.dismiss();
                // The first page goes through the adapter's initData, while load-more uses
                // addData. notifyDataSetChanged is needed, or the RecyclerView keeps drawing the
                // old rows.
                adapter.initData(entity.getEntity());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                bgaRefreshLayout.endRefreshing();
                dialog.dismiss();
                showFailedToast(msg);
            }

            // No toast and no adapter change: the list stays as it was and only the spinner and
            // dialog are closed.
            @Override
            public void onNoMoreDatas(String msg) {
                bgaRefreshLayout.endRefreshing();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reuses the same request as the first load, so both behave the same.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is raised before the request is sent, and lowered again if the request fails.
        // For example, after a refresh (page 1) the first load-more asks for page 2 and the next
        // for page 3.
        page++;
        ApiServiceSupport.getInstance().getUserAction().elist(page).enqueue(new WrapperCallback<TixianlistDao>() {
            @Override
            public void onHttpFailed(String errorMsg) {
                // Lowering page again means a retry asks for the same page instead of skipping it.
                page--;
                bgaRefreshLayout.endLoadingMore();
                dialog.dismiss();
                showFailedToast(errorMsg);
            }

            @Override
            public void onSuccess(TixianlistDao entity, Response response) {
                bgaRefreshLayout.endLoadingMore();
                dialog.dismiss();
                adapter.addData(entity.getEntity());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {
                page--;
                bgaRefreshLayout.endLoadingMore();
                dialog.dismiss();
                showFailedToast(msg);
            }

            @Override
            public void onNoMoreDatas(String msg) {
                bgaRefreshLayout.endLoadingMore();
                dialog.dismiss();
            }
        });
        // Returning true keeps the layout in its loading-more state until a callback calls
        // endLoadingMore.
        return true;
    }
}
