package com.syvafen.wiser.city.activity;

import android.view.View;

import com.syvafen.wiser.city.utils.CircleTypeUtils;

/**
 * Posts a job wanted (sub_id 38) or a job offer (sub_id 39): the property screen with the salary
 * per month as money, the position as cellname and no 户型.
 */
public class PostZhaoPinActivity extends PostHouseActivity {
    @Override
    protected void initInform() {
        cat_id = CircleTypeUtils.WORK;
        boolean qiuzhi = CircleTypeUtils.QIUZHI.equals(sub_id);
        tvTitle.setText(qiuzhi ? "发布求职" : "发布招聘");
        tvMoney.setText(qiuzhi ? "期望薪资" : "薪资");
        tvUnit.setText("元/月");
        layoutHuxing.setVisibility(View.GONE);
        tvCell.setText("职位");
        etCell.setHint("请输入职位");
    }
}
