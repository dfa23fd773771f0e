/*
 * Lists the payment records for the id passed in the intent. initData requests the records,
 * flattens the response's nested groups into datas and hands that list to BiAdapter. Pulling down
 * on the refresh layout calls initData again, and load-more is declined. All four response
 * callbacks dismiss the dialog and end the refresh animation, so neither indicator is left
 * running.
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
import com.syvafen.wiser.city.adapter.BiAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Bilist;
import com.syvafen.wiser.city.bean.BilistDao;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PayRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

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

    private BiAdapter adapter;
    /**
     * Reused across refreshes: each successful response clears it and then refills it with every
     * item of every group.
     */
    private List<Bilist.B> datas = new ArrayList<>();
    /**
     * The id read from the intent; each request, including each refresh, sends it unchanged.
     */
    private String id;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_pay_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("缴费记录");
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        bgaRefreshLayout.setDelegate(this);
        adapter = new BiAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Also shown on pull-to-refresh, because the refresh delegate calls this method.
        dialog.show();
        ApiServiceSupport.getInstance().getUserAction().bilist(id).enqueue(new WrapperCallback<BilistDao>() {
            @Override
            public void onHttpFailed(String message) {
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(BilistDao bilistDao, Response response) {
                dialog.dismiss();
                // endRefreshing is called on the first load too, where no refresh is running.
                bgaRefreshLayout.endRefreshing();
                datas.clear();
                // Example: a response with two groups of 3 and 2 items gives five entries in
                // datas, in response order.
                for (Bilist b : bilistDao.getEntity()) {
                    for (Bilist.B p : b.list) {
                        datas.add(p);
                    }
                }
                // The same list object is passed on every load and holds only the items just
                // rebuilt.
                adapter.addData(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
                showFailedToast(message);
            }

            @Override
            public void onNoMoreDatas(String message) {
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
            }
        });

        // Set here instead of in registerListener, so each refresh sets it again;
        // setOnClickListener replaces the earlier listener.
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void registerListener() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }
}
