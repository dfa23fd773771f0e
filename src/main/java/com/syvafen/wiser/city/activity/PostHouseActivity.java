package com.syvafen.wiser.city.activity;

import android.os.Bundle;

import com.cpic.team.basetools.base.BaseActivity;

public class PostHouseActivity extends BaseActivity {
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
    }

    @Override
    protected void loadXml() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void registerListener() {
    }
}
