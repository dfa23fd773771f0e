/*
 * Shows the detail page for one ally: a header with avatar, name, order count and money, and a
 * paged list of detail rows under pull-to-refresh. The ally_id, ally_type and level extras drive
 * the request, and level "1" adds a header link to SecondMengyouActivity for that ally. The
 * refresh and load-more callbacks set isrefresh and call loadDatas, which requests allyDetails for
 * the current page. On success, rows are replaced on refresh and appended on load-more, and the
 * header is rewritten from every response.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.MengYouMingXiAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MengYouMingXiDao;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MengYouMingXiActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.common_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_title)
    TextView commonNorightTitle;
    @BindView(R.id.civ)
    CircleImageView civ;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.common_right)
    TextView right;

    public MengYouMingXiAdapter adapter;
    /**
     * Rows shown by the adapter: replaced by the response's list on refresh and appended to on
     * load-more. After a refresh it is the response's own list object, so later appends go into
     * that list.
     */
    private List<MengYouMingXiDao.MengYouMingXi.MingXiList> datas = new ArrayList<>();
    private String ally_id = "";
    private String ally_type = "";
    private String level = "";

    /**
     * All three extras come from the caller; initData compares level with "1", so level must be
     * set.
     */
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        ally_id = getIntent().getStringExtra("ally_id");
        ally_type = getIntent().getStringExtra("ally_type");
        level = getIntent().getStringExtra("level");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_mengyoumingxi);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        commonNorightTitle.setText("我的盟友");
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        // This activity is the refresh delegate, so pull and load-more gestures come back to the
        // two callbacks below.
        bgaRefreshLayout.setDelegate(this);
        adapter = new MengYouMingXiAdapter(MengYouMingXiActivity.this);
        recycleView.setAdapter(adapter);
        // Only level "1" shows the right text, which opens SecondMengyouActivity for this ally;
        // any other level hides it.
        if (level.equals("1")) {//如果为一级盟友
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
        // The first load uses the default isrefresh of true, so it asks for page 1 with the dialog
        // shown.
        loadDatas();
    }


    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MengYouMingXiActivity.this, SecondMengyouActivity.class);
                intent.putExtra("ally_id", ally_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Pull-to-refresh starts again from page 1 and replaces the rows.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isrefresh = true;
        loadDatas();
    }

    /**
     * Load-more asks for the page after the current one and appends its rows.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isrefresh = false;
        loadDatas();
        return false;
    }

    int page = 1;
    String stime = "";
    boolean isrefresh = true;

    private void loadDatas() {
        // Refresh resets to page 1 and shows the dialog. Load-more increments first (a failed
        // load-more steps back), so after a refresh two load-mores request pages 2 and 3.
        if (isrefresh) {
            page = 1;
            if (dialog != null) {
                dialog.show();
            }
        } else {
            page++;
        }
        ApiServiceSupport.getInstance().getTaylorAction().allyDetails(page + "", ally_id, ally_type).enqueue(new WrapperCallback<MengYouMingXiDao>() {

            @Override
            public void onHttpFailed(String message) {
                if (!isrefresh) page--;
                showFailedToast(message);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // endRefreshing runs in both failure callbacks and on success, so the pull header
                // stops whatever the outcome.
                bgaRefreshLayout.endRefreshing();

            }

            @Override
            public void onSuccess(MengYouMingXiDao mingXiDao, Response response) {
                bgaRefreshLayout.endRefreshing();
                // The header is rewritten from every response, load-more pages included; Glide
                // shows empty_photo if the avatar fails to load.
                Glide.with(MengYouMingXiActivity.this)
                        .load(mingXiDao.getEntity().img)
                        .error(R.mipmap.empty_photo)
                        .into(civ);
                count.setText("订单数量:" + mingXiDao.getEntity().order_count + "笔");
                money.setText(mingXiDao.getEntity().money + "元");
                name.setText(mingXiDao.getEntity().name);
                // On refresh the rows are replaced, on load-more they are appended; for example,
                // 10 rows followed by a 10-row page 2 gives 20 rows.
                if (isrefresh){
                    datas=new ArrayList<>();
                    datas = mingXiDao.getEntity().list;
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                }else {
                    datas.addAll(mingXiDao.getEntity().list);
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                }

                // An empty page shows a no-data toast on refresh and a no-more-data toast on
                // load-more. page is not stepped back here, so after an empty page 3 the next
                // load-more asks for page 4.
                if (mingXiDao.getEntity().list.size() == 0) {
                    if (isrefresh){
                        showWarningToast("无数据");
                    }else {
                        showWarningToast("已无更多数据");
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            // Handled like onHttpFailed: step back on load-more, show the toast, dismiss the
            // dialog and stop the header.
            @Override
            public void onFailed(String message) {
                if (!isrefresh) page--;
                showFailedToast(message);
                if (dialog != null) {
                    dialog.dismiss();
                }
                bgaRefreshLayout.endRefreshing();
            }
        });
    }

}
