/*
 * Hosts two child pages, NewsFragment and UsersFragment, in one container and switches between
 * them with a RadioGroup. The switch uses show/hide transactions, so each page keeps its state.
 * Pages are tagged "0" and "1", matching both their position in list and the numeric tag of each
 * radio button. lastButton records which page to hide on the next switch. The right icon changes
 * with the page: on page 0 it opens PostFriendActivity when "is_login" is true and LoginActivity
 * otherwise; on page 1 it opens SearchUserActivity with issearch set.
 */
package com.syvafen.wiser.city.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.PostFriendActivity;
import com.syvafen.wiser.city.activity.SearchUserActivity;

import java.util.ArrayList;

public class FriendCircleFragment extends Fragment {
    @BindView(R.id.common_noright_back) ImageView         ivBack;
    @BindView(R.id.common_icon_right)   ImageView         ivSeach;

    @BindView(R.id.friend_rgroup)      RadioGroup         rGroup;
    @BindView(R.id.friend_rbtn01)      RadioButton        lastButton;

    private SharedPreferences    sp;
    private Intent               intent;
    /**
     * A page's index here must equal its fragment tag and its radio button's tag.
     */
    private ArrayList<Fragment>  list     = new ArrayList<>();
    private FragmentManager 	 mManager;
    private FragmentTransaction  mTrans;
    /**
     * Set by the radio listener; 0 means posting and 1 means user search for the right icon.
     */
    private int status = 0; // 是否是搜索用户


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_friendcircle, null);
        ButterKnife.bind(this, view);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ivBack.setVisibility(View.GONE);
        mManager = getChildFragmentManager();
        // A recreated view finds its pages still in the child manager (or restored into it) and
        // reuses them, opening on the first page again.
        Fragment news = mManager.findFragmentByTag("0");
        Fragment users = mManager.findFragmentByTag("1");
        // Cleared so that a recreated view does not append a second pair of pages.
        list.clear();
        list.add(news != null ? news : new NewsFragment());
        list.add(users != null ? users : new UsersFragment());
        mTrans = mManager.beginTransaction();
        // Only the first page is added up front; the second is added the first time its tab is
        // chosen.
        if (news == null) {
            mTrans.add(R.id.activity_main_framlayout, list.get(0), 0 + "");
        }
        // A users page restored into the manager is hidden so that only the first page shows.
        if (users != null) {
            mTrans.hide(users);
        }
        mTrans.show(list.get(0));
        mTrans.commit();
        // This check runs before the listener is attached, so it does not start a second
        // transaction.
        rGroup.check(R.id.friend_rbtn01);

        registerListener();

        rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectRbtn = (RadioButton) view.findViewById(checkedId);
                // The tag must parse as an integer, or parseInt throws NumberFormatException.
                int index = Integer.parseInt(selectRbtn.getTag().toString());

                if (index == 0){
                    ivSeach.setImageResource(R.mipmap.jia);
                    status = 0;
                    ivSeach.setVisibility(View.VISIBLE);
                    }else {
                    ivSeach.setImageResource(R.mipmap.sousuo);
                    status = 1;
                    ivSeach.setVisibility(View.VISIBLE);
                }

                int lastIndex = Integer.parseInt(lastButton.getTag().toString());
                // Looking the page up by tag decides whether it still needs adding; switching 0 to
                // 1 the first time adds users as "1", shows it and hides news.
                Fragment mFragment = mManager.findFragmentByTag("" + index);
                mTrans = mManager.beginTransaction();
                if (mFragment == null) {
                    mTrans.add(R.id.activity_main_framlayout, list.get(index), index + "");
                }
                mTrans.show(list.get(index));
                mTrans.hide(list.get(lastIndex));
                mTrans.commit();
                // Remembered so the next switch knows which page to hide.
                lastButton = selectRbtn;
            }
        });

        return view;
    }

    protected void registerListener() {
        ivSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 0){
                    if (sp.getBoolean("is_login", false)){
                        intent = new Intent(getActivity(), PostFriendActivity.class);
                        startActivity(intent);
                    }else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }else {
                    intent = new Intent(getActivity(), SearchUserActivity.class);
                    intent.putExtra("issearch",true);
                    startActivity(intent);
                }

            }
        });
    }
}
