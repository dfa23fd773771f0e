/*
 * Shows two fragments under a radio group and switches between them by showing and hiding, not
 * replacing. initData adds the first fragment with tag "0" and checks the first button. The
 * checked-change listener then reads the selected button's tag as an index into list, adds that
 * fragment the first time it is picked, and hides the fragment belonging to lastButton. The add
 * icon is hidden on tab 1 and otherwise opens PostFriendActivity.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.fragment.MyPostInfoFragment;
import com.syvafen.wiser.city.fragment.MyPostNewsFragment;

import java.util.ArrayList;

public class MyPostActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_icon_right)
    ImageView ivAdd;
    @BindView(R.id.mypost_rgroup)
    RadioGroup rGroup;
    /**
     * Starts as the first radio button and then tracks the previous selection; its tag must be the
     * index of the fragment now shown.
     */
    @BindView(R.id.mypost_rbtn01)
    RadioButton lastButton;

    private SharedPreferences sp;
    private Intent intent;
    private FragmentTransaction mTrans;
    private FragmentManager mManager;

    /**
     * Index 0 is MyPostNewsFragment and index 1 is MyPostInfoFragment; the radio button tags
     * select from these positions.
     */
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    private int status = 0;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_mypost);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected void initData() {

        list.add(new MyPostNewsFragment());
        list.add(new MyPostInfoFragment());
        mManager = getSupportFragmentManager();
        mTrans = mManager.beginTransaction();
        mTrans.add(R.id.activity_main_framlayout, list.get(0), "" + 0);
        mTrans.show(list.get(0));
        mTrans.commit();
        rGroup.check(R.id.mypost_rbtn01);
    }

    @Override
    protected void registerListener() {
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectRbtn = (RadioButton) findViewById(checkedId);
                // Tags must parse as 0 or 1 to match list; a non-numeric tag throws
                // NumberFormatException.
                final int index = Integer.parseInt(selectRbtn.getTag().toString());

                if (index == 1) {
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }

                int lastIndex = Integer.parseInt(lastButton.getTag().toString());
                // The manager is queried by tag so each fragment is added only once. For example,
                // on the first switch to tab 1, "1" is not found, so list.get(1) is added with tag
                // "1" and shown, and list.get(0) is hidden.
                Fragment mFragment = mManager.findFragmentByTag("" + index);
                mTrans = mManager.beginTransaction();

                if (mFragment == null) {
                    mTrans.add(R.id.activity_main_framlayout, list.get(index), "" + index);
                }
                mTrans.show(list.get(index));
                mTrans.hide(list.get(lastIndex));
                mTrans.commit();

                // Updated only after the commit, so the next switch hides the fragment that this
                // one showed.
                lastButton = selectRbtn;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPostActivity.this, PostFriendActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * super is not called, so no fragment is restored on recreation; initData adds the tabs anew.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
