/*
 * Shows chat conversations in a ListView whose ArrayAdapter draws each row from the shared
 * conversations list and the accounts map. refresh rebuilds both collections: it reads stored
 * accounts from the local database and conversations from the chat manager, sorts them, then
 * notifies the adapter. onCreateView must have run before refresh does any work, and onResume
 * calls refresh on every return. A row click passes the conversation at that position to the
 * listener, if one is set.
 */
package com.syvafen.wiser.city.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvafen.wiser.city.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat conversations, newest last message first: the contact's stored name and logo (else the
 * chat user name), the last message, its time and the unread count.
 */
public class EaseConversationListFragment extends Fragment {
    /**
     * This is the adapter's backing list, so refresh changes it in place; assigning a new list
     * would leave the adapter drawing the old one.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    /**
     * Keyed by the account's ease id and looked up with the conversation's user name. A missing
     * entry shows the user name instead of a stored name.
     */
    private final Map<String, EaseAccount> accounts = new HashMap<>();
    private ArrayAdapter<EMConversation> adapter;
    private EaseConversationListItemClickListener listItemClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.frag_conversation, container, false);
        // Resource id 0 is never used for inflation, because getView is overridden and inflates
        // item_conversation itself.
        adapter = new ArrayAdapter<EMConversation>(getActivity(), 0, conversations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is; every field below is overwritten, so no stale
                // text remains.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_conversation, parent, false);
                }
                EMConversation conversation = getItem(position);
                EaseAccount account = accounts.get(conversation.getUserName());
                // last is never null here, because refresh adds only conversations that have a
                // last message.
                EMMessage last = conversation.getLastMessage();
                int unread = conversation.getUnreadMsgCount();
                ((TextView) convertView.findViewById(R.id.name)).setText(account == null ? conversation.getUserName() : account.getName());
                ((TextView) convertView.findViewById(R.id.message)).setText(last.getBody().getMessage());
                ((TextView) convertView.findViewById(R.id.time)).setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(last.getMsgTime())));
                TextView unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
                unreadView.setText(String.valueOf(unread));
                // INVISIBLE rather than GONE keeps the row layout the same whether or not the
                // badge shows.
                unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
                // The error drawable covers any load that fails, including rows that have no
                // stored account.
                Glide.with(getContext()).load(account == null ? "" : account.getLogo()).error(R.mipmap.empty_photo)
                        .into((ImageView) convertView.findViewById(R.id.avatar));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    // position indexes conversations directly, because that list is the one the
                    // adapter draws.
                    listItemClickListener.onListItemClicked(conversations.get(position));
                }
            }
        });
        return listView;
    }

    /** Returning from a chat shows its messages as read. */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the list; the hosts also call it while this fragment has no view, which is skipped. */
    public void refresh() {
        // Before onCreateView, adapter is still null, so the final notify would throw; after the
        // view is destroyed, there is nothing to show.
        if (getView() == null) {
            return;
        }
        // Clearing first keeps deleted accounts from lingering in the map between refreshes.
        accounts.clear();
        try {
            for (EaseAccount account : DataBaseHelper.getHelper(getActivity().getApplicationContext()).getEaseDao().queryForAll()) {
                accounts.put(account.getEase_id(), account);
            }
        } catch (SQLException e) {
            // On a database error the map stays partly filled or empty, and the list still loads
            // with user names as a fallback.
            e.printStackTrace();
        }
        conversations.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Conversations with no message are left out, because both the comparator and getView
            // read the last message.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Arguments are reversed for descending order. For last-message times 100 and 200,
                // compare returns positive, so the 200 conversation comes first. Long.compare
                // avoids the overflow that subtracting the times could cause.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        // Called only after both lists are rebuilt, so the ListView never draws a half-built
        // state.
        adapter.notifyDataSetChanged();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
