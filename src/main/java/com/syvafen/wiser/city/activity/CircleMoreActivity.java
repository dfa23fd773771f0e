/*
 * Shows a grid of categories. initData issues one Main request with fixed arguments. On success it
 * builds a new MoreCircleAdapter from the category list in the response entity and attaches it to
 * the grid. Both failure paths only dismiss the progress dialog and show the message.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.cpic.team.basetools.utils.ToastUtils;
import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.MoreCircleAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MainDao;

import retrofit2.Response;

/**
 * 更多分类
 */
public class CircleMoreActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    /**
     * The grid has no adapter until the request succeeds, so after a failure the screen shows no
     * items.
     */
    @BindView(R.id.gridview)
    MyGridView mgv;
    Dialog dialog;
    MoreCircleAdapter adapter;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_circlemore);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // May be null; every show and dismiss below is guarded.
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        commonNorightTitle.setText("更多");
    }

    @Override
    protected void initData() {
        if (dialog != null) {
            dialog.show();
        }
        // All ten arguments are fixed strings, so every visit requests the same data.
        ApiServiceSupport.getInstance().getTaylorAction().Main("", "1", "", "", "", "1", "1", "", "", "")
                .enqueue(new WrapperCallback<MainDao>() {

                    @Override
                    public void onHttpFailed(String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(MainDao mainDao, Response response) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A new adapter is built on each success rather than an existing one being
                        // updated.
                        adapter = new MoreCircleAdapter(CircleMoreActivity.this);
                        adapter.setDatas(mainDao.getEntity().category);
                        mgv.setAdapter(adapter);
                    }

                    @Override
                    public void onFailed(String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.showFailedToast(message);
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
