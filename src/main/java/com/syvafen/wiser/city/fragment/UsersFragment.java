/*
 * Sets up a pager of three AllUserFragment pages, all of the same class with no arguments, and
 * links the tab strip to it. The sex radio group does not call the pages directly: each checked
 * change posts an UpdateUsers event on the default EventBus, and the pages only learn of it from
 * that event.
 */
package com.syvafen.wiser.city.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.event.UpdateUsers;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户页: three AllUserFragment tabs (by position: newest, last visit, online) and a sex filter
 * that every tab follows.
 */
public class UsersFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_users, null);
        SmartTabLayout viewpagertab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        ViewPager viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        pages.add(FragmentPagerItem.of("最新", AllUserFragment.class));
        pages.add(FragmentPagerItem.of("活跃", AllUserFragment.class));
        pages.add(FragmentPagerItem.of("在线", AllUserFragment.class));
        // The child fragment manager keeps the page fragments owned by this fragment, not by the
        // activity.
        viewpager.setAdapter(new FragmentPagerItemAdapter(getChildFragmentManager(), pages));
        viewpagertab.setViewPager(viewpager);
        // All three pages stay alive, so each one hears the sex filter.
        viewpager.setOffscreenPageLimit(2);
        ((RadioGroup) view.findViewById(R.id.users_sex)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // "1" is male, "2" female, "" everyone.
                String sex = checkedId == R.id.users_male ? "1" : checkedId == R.id.users_female ? "2" : "";
                // When the check is cleared, checkedId is -1, which falls through to "" like the
                // everyone option.
                EventBus.getDefault().post(new UpdateUsers(1, sex, ""));
            }
        });
        return view;
    }
}
