/*
 * Lists the user's bills in a pull-to-refresh list, fetched page by page from the user API. A
 * refresh resets the page counter to 1 and gives that page to the adapter. Loading more bumps the
 * counter, appends the next page, and steps the counter back if the request fails. The shared page
 * field links the two paths, and each callback ends the layout's refresh or load-more state and
 * hides the progress dialog.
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
import com.syvafen.wiser.city.adapter.TradeAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.TradeDao;

import retrofit2.Response;

public class MyTradeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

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
    private TradeAdapter adapter;
    /**
     * Last page requested: 1 after each refresh, then 2, 3 and so on as more pages load.
     */
    private  int page;
    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_my_trade);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("消费账单");
        // The holder's second argument turns on load-more, which is what drives
        // onBGARefreshLayoutBeginLoadingMore.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        bgaRefreshLayout.setDelegate(this);
        adapter = new TradeAdapter(this);
        recyclerView.setAdapter(adapter);
        // The progress dialog stays up until one of initData's four callbacks dismisses it.
        dialog.show();
    }

    @Override
    protected void initData() {
      // Resetting here makes every pull-to-refresh restart from the first page, and the next
      // load-more continue from page 2.
      page=1;
        ApiServiceSupport.getInstance()
                .getUserAction()
                .bill(page)
                .enqueue(new WrapperCallback<TradeDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        showFailedToast(message);
                        dialog.dismiss();
                        bgaRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onSuccess(TradeDao tradeDao, Response response) {
                        dialog.dismiss();
                        // Page 1 goes through the adapter's initData, while load-more pages go
                        // through addData.
                        adapter.initData(tradeDao.getEntity());
                        adapter.notifyDataSetChanged();
                        bgaRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onFailed(String message) {
                        showFailedToast(message);
                        dialog.dismiss();
                        bgaRefreshLayout.endRefreshing();                     }

                    @Override
                    public void onNoMoreDatas(String message) {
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
        // Pull-to-refresh reuses the first-page load, whose callbacks also end the refreshing
        // state.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The counter advances before the request is sent; for example, right after a
                // refresh this asks for page 2, and a failure puts page back to 1.
                page++;
        ApiServiceSupport.getInstance()
                .getUserAction()
                .bill(page)
                .enqueue(new WrapperCallback<TradeDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        // Undo the increment so the next load-more asks for the same page again.
                        page--;
                        showFailedToast(message);
                        dialog.dismiss();
                        bgaRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onSuccess(TradeDao tradeDao, Response response) {
                        dialog.dismiss();
                        adapter.addData(tradeDao.getEntity());
                        adapter.notifyDataSetChanged();
                        bgaRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailed(String message) {
                        page--;
                        showFailedToast(message);
                        dialog.dismiss();
                        bgaRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onNoMoreDatas(String message) {
                        // No decrement here: page stays at the value just requested until the next
                        // refresh resets it to 1.
                        dialog.dismiss();
                        bgaRefreshLayout.endLoadingMore();
                    }
                });
        // Returning true tells the layout that loading is under way; each callback above ends it
        // with endLoadingMore.
        return true;
    }
}
