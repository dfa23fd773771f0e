/*
 * Shows a "more" screen with a single grid, loaded by the same more request as the three-grid
 * screen but with "2" as the first argument. initData shows the inherited progress dialog and
 * sends the request with the stored agent id. On success it takes only the first entry of the
 * returned list and passes its items to a new MoreSupplierAdapter. Either failure callback shows
 * the message in a toast and dismisses the dialog. The views are bound in loadXml, which must come
 * before initView and initData.
 */
package com.syvafen.wiser.city.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.MoreSupplierAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.MoreListDao;

import retrofit2.Response;

public class MoreSupplierListActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;

    /**
     * Default shared preferences from the application context, assigned in initView.
     */
    private SharedPreferences sp;
    @BindView(R.id.gridview)
    GridView gridview;

    /**
     * Replaced with a new adapter on every successful load.
     */
    private MoreSupplierAdapter adapter;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_more_supplier2);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.context);

        commonNorightTitle.setText("更多");

    }

    @Override
    protected void initData() {
        dialog.show();
        // The agent id falls back to "1" when the "agent_id" preference has not been stored.
        ApiServiceSupport.getInstance().getUserAction()
                .more("2",PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("agent_id", "1"))
                .enqueue(new WrapperCallback<MoreListDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        showFailedToast(message);

                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(MoreListDao moreListDao, Response response) {

                        dialog.dismiss();


                        adapter = new MoreSupplierAdapter(MoreSupplierListActivity.this);
                        // Only entry 0 is used: its name is not shown, any further entries are
                        // ignored, and the response must hold at least one entry.
                        adapter.setDatas(moreListDao.getEntity().get(0).list);
                        gridview.setAdapter(adapter);
                    }

                    // Handled the same way as onHttpFailed.
                    @Override
                    public void onFailed(String message) {
                        showFailedToast(message);
                        dialog.dismiss();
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
}
