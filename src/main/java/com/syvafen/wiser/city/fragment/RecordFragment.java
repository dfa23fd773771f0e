/*
 * Hosts the chat SDK's conversation list and opens a chat screen when a conversation is tapped.
 * onCreateView creates the list fragment and registers with EventBus, then initData places the
 * list fragment in R.id.record_container and installs the click listener. The list refreshes on
 * UpdateRecord events and each time this fragment is shown again. A tap looks up the
 * conversation's user in the local account table to fill ChatActivity's name and logo extras,
 * falling back to the raw user name.
 */
package com.syvafen.wiser.city.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.ChatActivity;
import com.syvafen.wiser.city.event.UpdateRecord;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordFragment extends Fragment {


    /**
     * A new instance is created on each onCreateView, so refresh calls go to the latest one.
     */
    private EaseConversationListFragment easeConversationListFragment;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_record, null);
        easeConversationListFragment =new EaseConversationListFragment();
        EventBus.getDefault().register(this);
        initData();
        return view;
    }
    @Subscribe
    public void onEventMainThread(UpdateRecord event){
        // Reloads the conversation list whenever another part of the app posts UpdateRecord.
        easeConversationListFragment.refresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when a transaction shows or hides this fragment, so switching back
        // to it reloads the list.
        if (!hidden)
        {
            easeConversationListFragment.refresh();
        }

    }

    protected void initData(){


        DataBaseHelper helper=DataBaseHelper.getHelper(getActivity().getApplicationContext());
        try {

            // Only logs the first stored account's name; it has no effect on the screen.
            if(helper.getEaseDao().queryForAll().size()!=0){
                Log.e("name", helper.getEaseDao().queryForAll().get(0).getName());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // chat messages list
        getActivity().getSupportFragmentManager().beginTransaction().
        replace(R.id.record_container, easeConversationListFragment)
                .commit();

        // set click listener
        easeConversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            // Compares each stored account's ease id with the conversation's user name and stops
            // at the first match.
            @Override
            public void onListItemClicked(EMConversation conversation) {
                // Stays true when no stored account matches, which leads to the fallback extras
                // below.
                Boolean notFound=true;
                DataBaseHelper helper=DataBaseHelper.getHelper(getActivity().getApplicationContext());
                try {
                    List<EaseAccount> easeAccountList=helper.getEaseDao().queryForAll();
                    for(EaseAccount easeAccount:easeAccountList){
                        if(easeAccount.getEase_id().equals(conversation.getUserName()))
                        {
                            notFound=false;
                            // ChatActivity receives the name, logo and ease_user extras; with a
                            // match, all three come from the stored account.
                            Intent intent=new Intent(getActivity(), ChatActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("name",easeAccount.getName());
                            bundle.putString("logo",easeAccount.getLogo());
                            bundle.putString("ease_user",easeAccount.getEase_id());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        }
                    }
                    // With no match, the user name stands in for both the name and the ease id,
                    // and the logo is empty.
                    if(notFound){
                        Intent intent=new Intent(getActivity(), ChatActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("name",conversation.getUserName());
                        bundle.putString("logo","");
                        bundle.putString("ease_user",conversation.getUserName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (SQLException e) {
                    // A database error is only printed, and no chat screen opens.
                    e.printStackTrace();
                }
            }
        });
    }
}
