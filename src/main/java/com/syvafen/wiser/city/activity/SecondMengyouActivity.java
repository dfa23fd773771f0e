/*
 * Shows a paged, pull-to-refresh list of allies for the ally id passed in the starting intent,
 * always requesting with type "2". initView binds the views and connects the refresh layout and
 * the adapter. initData triggers the first load. The refresh and load-more callbacks set isrefresh
 * and then call loadDatas, which picks the page from that flag and sends the request. The response
 * callback either replaces or extends the shared datas list and hands it to the adapter.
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
import com.syvafen.wiser.city.adapter.MengYouAdapter2;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MengyouDao2;
import com.syvafen.wiser.city.bean.MengyouDao3;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SecondMengyouActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;

    /**
     * Holds the rows the adapter shows. A refresh swaps in the server's list, and later pages are
     * appended to that same list.
     */
    private List<MengyouDao2.Mengyou.MengyouList> datas = new ArrayList<>();

    private MengYouAdapter2 adapter;
    private int position;

    String type = "2";

    /**
     * Filled from the "ally_id" intent extra. getStringExtra returns null when the extra is
     * absent, and that null is then sent in every request.
     */
    String ally_id = "";
    /**
     * Page number sent to the server. It is reset to 1 on refresh and raised by one per load-more,
     * so two load-mores after a refresh request pages 2 and 3.
     */
    int page = 1;

    String stime = "";

    /**
     * Set by the latest refresh or load-more call and read again when the response arrives. It
     * decides both which page is requested and whether the results replace or extend datas. It
     * starts true, so the first load from initData fetches page 1.
     */
    boolean isrefresh = true;
    @BindView(R.id.common_noright_back)
    ImageView back;
    @BindView(R.id.common_noright_title)
    TextView title;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        ally_id = getIntent().getStringExtra("ally_id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_secondmengyou);
    }


    @Override
    protected void initView() {
        // Binding must come first, because every following line uses the annotated fields.
        ButterKnife.bind(this);
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        // Routes pull-down and load-more gestures to the two callback methods below.
        bgaRefreshLayout.setDelegate(this);
        adapter = new MengYouAdapter2(this);
        recycleView.setAdapter(adapter);
        title.setText("二级盟友");
    }

    @Override
    protected void initData() {
        loadDatas();
    }

    @Override
    protected void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isrefresh = true;
        loadDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isrefresh = false;
        loadDatas();
        // Returns false right after starting the request; the list itself is updated later, in
        // loadDatas' callback.
        return false;
    }

    private void loadDatas() {
        // The progress dialog is shown only for a full refresh, not for load-more.
        if (isrefresh) {
            page = 1;
            if (dialog != null) {
                dialog.show();
            }
        } else {
            page++;
        }
        // The page goes out as a string through concatenation; page 3 becomes "3".
        ApiServiceSupport.getInstance().getTaylorAction().userAllyHome(type, page + "", ally_id).enqueue(new WrapperCallback<MengyouDao3>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // endRefreshing is called in every outcome, so the pull-down indicator stops
                // whatever the result.
                bgaRefreshLayout.endRefreshing();
            }

            @Override
            public void onSuccess(MengyouDao3 mengyouDao, Response response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                bgaRefreshLayout.endRefreshing();
                if (isrefresh) {
                    // The fresh ArrayList is replaced at once by the list from the response, so
                    // datas becomes that list, and later load-more pages are added to it.
                    datas = new ArrayList<>();
                    datas = mengyouDao.getEntity();
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    datas.addAll(mengyouDao.getEntity());
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
                if (dialog != null) {
                    dialog.dismiss();
                }
                bgaRefreshLayout.endRefreshing();
            }

            @Override
            public void onNoMoreDatas(String message) {
                super.onNoMoreDatas(message);
                bgaRefreshLayout.endRefreshing();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // No data on a refresh means the list is empty. No data on load-more means the end
                // of the list was reached, and each case gets its own warning.
                if (isrefresh) {
                    showWarningToast("无数据");
                } else {
                    showWarningToast("已无更多数据");
                }
            }
        });
    }
}
