/*
 * Lists property notices for the "id" extra. initView sets up pull-to-refresh and a RecyclerView
 * with MessageAdapter; initData shows the inherited progress dialog, requests notice(id), and on
 * success replaces the whole list. Every callback dismisses the dialog and ends the refresh, so
 * neither stays on screen whatever the result. Pull-down reruns initData, while pull-up starts no
 * request.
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
import com.syvafen.wiser.city.adapter.MessageAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MessageDao;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WuyeNoticeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private MessageAdapter adapter;
    /**
     * Set from the intent and sent unchanged with every request.
     */
    private String id;

    /**
     * Replaced wholesale on each successful load; nothing is appended, since there is no paging.
     */
    private List<MessageDao.Message> datas = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_pingtai);
        // Binding happens right after setContentView, so the views are set before initView touches
        // them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("物业公告");
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefreshLayout.setDelegate(this);
        // 线性布局
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // dialog is not declared here, so it comes from BaseActivity.
        dialog.show();
        ApiServiceSupport.getInstance().getUserAction().notice(id).enqueue(new WrapperCallback<MessageDao>() {
            @Override
            public void onHttpFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
                bgaRefreshLayout.endRefreshing();
            }

            @Override
            public void onSuccess(MessageDao messageDao, Response response) {
                dialog.dismiss();
                // The list reference is swapped for the response's entity before the adapter is
                // told about it.
                datas = messageDao.getEntity();
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
                bgaRefreshLayout.endRefreshing();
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
    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down repeats the full initial request, including the progress dialog.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No request is made for load-more; this simply returns false.
        return false;
    }
}
