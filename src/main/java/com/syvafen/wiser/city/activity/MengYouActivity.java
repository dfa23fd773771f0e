/*
 * Shows the user's ally summary and two ally tabs, reloading them from the server on every
 * onResume. loadDatas calls userAllyHome, then fills the ally count and the valid and remaining
 * money, keeps the entity in mengyou and rebuilds a two-page tab pager of MengyouFragment. The
 * withdraw text in the header opens TixianActivity with amounts from the last loaded entity.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MengyouDao2;
import com.syvafen.wiser.city.fragment.MengyouFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import retrofit2.Response;

public class MengYouActivity extends BaseActivity {

    @BindView(R.id.common_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_title)
    TextView commonNorightTitle;//我的盟友文字
    @BindView(R.id.common_right)
    TextView commonRight;//提现文字
    @BindView(R.id.people)
    TextView people;//盟友数量
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.last)
    TextView last;
    @BindView(R.id.shanyong)
    TextView shang;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Last loaded entity; it stays null until the first successful response, and the withdraw
     * click checks for that.
     */
    private MengyouDao2.Mengyou mengyou;
    private int type = 1;
    private Intent intent;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_mengyou);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        commonNorightTitle.setText("我的盟友");
        commonRight.setText("提现");
        // The progress dialog goes in the inherited dialog field; loadDatas shows it for refreshes
        // and every callback dismisses it.
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
    }

    @Override
    protected void initData() {

    }

    /**
     * Because the reload is in onResume, the figures are fetched on first show and again whenever
     * the user comes back, for example from TixianActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDatas();
    }

    /**
     * Paging state used by loadDatas. Nothing in this class sets isrefresh to false, so each load
     * requests page 1 and shows the dialog.
     */
    int page = 1;
    String stime = "";
    boolean isrefresh = true;

    private void loadDatas() {
        if (isrefresh) {
            page = 1;
            if (dialog != null) {
                dialog.show();
            }
        } else {
            page++;
        }
        ApiServiceSupport.getInstance().getTaylorAction().userAllyHome(page + "").enqueue(new WrapperCallback<MengyouDao2>() {

            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(MengyouDao2 mengyouDao, Response response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                mengyou = mengyouDao.getEntity();

                people.setText(mengyouDao.getEntity().first + mengyouDao.getEntity().second + "人");
                money.setText(mengyouDao.getEntity().valid_money + "元");
                last.setText(mengyouDao.getEntity().remain_money + "元");

                // The pager adapter is rebuilt on each success, with each tab title carrying its
                // count in parentheses, such as a first count of 5 giving a title ending in "(5)".
                FragmentPagerItems pages = new FragmentPagerItems(MengYouActivity.this);

                pages.add(FragmentPagerItem.of("一级盟友(" + mengyouDao.getEntity().first + ")", MengyouFragment.class));
                pages.add(FragmentPagerItem.of("二级盟友(" + mengyouDao.getEntity().second + ")", MengyouFragment.class));

                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                        getSupportFragmentManager(), pages);
                viewpager.setAdapter(adapter);
                viewpagertab.setViewPager(viewpager);
                // With only two pages, an offscreen limit of 2 keeps both tab fragments alive
                // while switching between them.
                viewpager.setOffscreenPageLimit(2);

            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
                if (dialog != null) {
                    dialog.dismiss();
                }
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
        commonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数据尚未加载完成
                if (mengyou == null) {
                    return;
                }
                // Passes wxpay_money, alipay_money and valid_money from the loaded entity as the
                // wx, ali and extract extras.
                intent = new Intent(MengYouActivity.this, TixianActivity.class);
                intent.putExtra("wx", mengyou.wxpay_money);
                intent.putExtra("ali", mengyou.alipay_money);
                intent.putExtra("extract", mengyou.valid_money);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
