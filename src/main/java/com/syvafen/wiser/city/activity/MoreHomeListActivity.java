/*
 * Shows a "more" screen with three titled grids, all filled from one request made through
 * ApiServiceSupport. initData shows the inherited progress dialog and sends the request. On
 * success it reads the first three entries of the returned entity list, and each entry supplies
 * one header's text and one grid's items through its own MoreHomeAdapter. Every callback path
 * dismisses the dialog, and both failure paths show the message in a toast. loadXml binds the
 * views, so it must run before initView and initData.
 */
package com.syvafen.wiser.city.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.MoreHomeAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.MoreListDao;

import retrofit2.Response;

public class MoreHomeListActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;

    /**
     * Default shared preferences built from the application context, assigned in initView.
     */
    private SharedPreferences sp;


    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.gridview1)
    MyGridView gridview1;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.gridview2)
    MyGridView gridview2;
    @BindView(R.id.name3)
    TextView name3;
    @BindView(R.id.gridview3)
    MyGridView gridview3;

    /**
     * One adapter per grid; each is created fresh on every successful response.
     */
    private MoreHomeAdapter adapter1;
    private MoreHomeAdapter adapter2;
    private MoreHomeAdapter adapter3;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_more_supplier);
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
        // The first argument is "0" for this screen. The agent id comes from the "agent_id"
        // preference and falls back to "1" when none has been saved.
        ApiServiceSupport.getInstance().getUserAction()
                .more("0",PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("agent_id", "1"))
                .enqueue(new WrapperCallback<MoreListDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        showFailedToast(message);

                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(MoreListDao moreListDao, Response response) {

                        // Dismissed before any view is touched, so the dialog closes whatever
                        // happens while the grids are filled.
                        dialog.dismiss();

                        // Entries are matched by position: index 0 fills name1 and gridview1, 1
                        // fills name2 and gridview2, and 2 fills name3 and gridview3. The response
                        // must therefore hold at least three entries, in that order.
                        name1.setText(moreListDao.getEntity().get(0).name);
                        adapter1 = new MoreHomeAdapter(MoreHomeListActivity.this);
                        adapter1.setDatas(moreListDao.getEntity().get(0).list);
                        gridview1.setAdapter(adapter1);
                        name2.setText(moreListDao.getEntity().get(1).name);
                        adapter2 = new MoreHomeAdapter(MoreHomeListActivity.this);
                        adapter2.setDatas(moreListDao.getEntity().get(1).list);
                        gridview2.setAdapter(adapter2);
                        name3.setText(moreListDao.getEntity().get(2).name);
                        adapter3 = new MoreHomeAdapter(MoreHomeListActivity.this);
                        adapter3.setDatas(moreListDao.getEntity().get(2).list);
                        gridview3.setAdapter(adapter3);
                    }

                    // Handled the same way as onHttpFailed: show the message, then close the
                    // dialog.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
