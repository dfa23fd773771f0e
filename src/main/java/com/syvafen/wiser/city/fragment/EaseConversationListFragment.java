package com.syvafen.wiser.city.fragment;

import android.support.v4.app.Fragment;

import com.easemob.chat.EMConversation;

public class EaseConversationListFragment extends Fragment {
    public void refresh() {
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
