/*
 * Hosts two tabs chosen by a radio group, the first showing a NewsFragment and the second a
 * UsersFragment, swapped by fragment transactions in one container. initData adds and shows the
 * first fragment under tag "0". Each later check change adds the chosen fragment on first use,
 * shows it and hides the one selected before, which is tracked in lastButton. The top-right icon
 * changes with the tab: on the first it opens post creation for a logged-in user or the login
 * screen otherwise, and on the second it opens user search.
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
import com.syvafen.wiser.city.fragment.NewsFragment;
import com.syvafen.wiser.city.fragment.UsersFragment;

import java.util.ArrayList;

public class FriendCircleActivity extends BaseActivity {

    @BindView(R.id.common_icon_right)
    ImageView ivSeach;

    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    private RadioGroup rGroup;
    private RadioButton lastButton;
    /**
     * Fragments indexed by tab: positions 0 and 1 match the tags parsed from the radio buttons and
     * the fragment tags "0" and "1".
     */
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    private FragmentManager mManager;
    private FragmentTransaction mTrans;
    private SharedPreferences sp;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Defaults to 1 when the extra is absent; only the value 2 selects the second button here.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_friendcircle);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        rGroup = (RadioGroup) findViewById(R.id.friend_rgroup);
        if (type == 2) {
            lastButton = (RadioButton) findViewById(R.id.friend_rbtn02);
        } else {
            lastButton = (RadioButton) findViewById(R.id.friend_rbtn01);
        }
        sp = PreferenceManager.getDefaultSharedPreferences(FriendCircleActivity.this);
    }

    @Override
    protected void initData() {
        list.add(new NewsFragment());
        list.add(new UsersFragment());
        mManager = getSupportFragmentManager();
        mTrans = mManager.beginTransaction();
        mTrans.add(R.id.activity_main_framlayout, list.get(0), "0");
        mTrans.show(list.get(0));
        mTrans.commit();
        rGroup.check(R.id.friend_rbtn01);
        // The first tab is shown whatever the type, so the first switch hides it.
        lastButton = (RadioButton) findViewById(R.id.friend_rbtn01);
    }

    @Override
    protected void registerListener() {

        // 设置选中事件
        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton selectRbtn = (RadioButton) FriendCircleActivity.this
                        .findViewById(checkedId);

                // The button's tag is both the list index and the fragment tag, so it must parse
                // as 0 or 1. Switching from the first to the second tab for the first time gives
                // index 1; no fragment tagged "1" exists yet, so the UsersFragment is added and
                // shown, and list.get(0) is hidden.
                int index = Integer.parseInt(selectRbtn.getTag().toString());
                if (index == 0) {
                    ivSeach.setImageResource(R.mipmap.jia);
                    status = 0;
                    ivSeach.setVisibility(View.VISIBLE);
                } else {
                    ivSeach.setImageResource(R.mipmap.sousuo);
                    status = 1;
                    ivSeach.setVisibility(View.VISIBLE);
                }
                //原来页面
                int lastIndex = Integer.parseInt(lastButton.getTag().toString());

                Fragment mFragment = mManager.findFragmentByTag("" + index);
                mTrans = mManager.beginTransaction();
                // Adding only when the tag is missing keeps each fragment attached once; later
                // switches just show and hide.
                if (mFragment == null) {
                    mTrans.add(R.id.activity_main_framlayout, list.get(index), ""
                            + index);
                }
                mTrans.show(list.get(index));
                mTrans.hide(list.get(lastIndex));
                mTrans.commit();
                lastButton = selectRbtn; // 记住本次选中的RadioButton以方便在下次点击的时候选择影藏
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // status follows the selected tab: 0 opens posting, gated on the "is_login"
                // preference, and 1 opens user search with "issearch" set.
                if (status == 0) {
                    //发帖
                    if (sp.getBoolean("is_login", false)) {
                        intent = new Intent(FriendCircleActivity.this, PostFriendActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(FriendCircleActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(FriendCircleActivity.this, SearchUserActivity.class);
                    intent.putExtra("issearch", true);
                    startActivity(intent);
                }
            }
        });
    }

    private Intent intent;
    /**
     * Holds the index of the selected tab; it starts at 0 to match the first tab shown in
     * initData.
     */
    private int status = 0;
    private int type = 0;

    /**
     * The empty body means the base implementation is not called and nothing is written to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
