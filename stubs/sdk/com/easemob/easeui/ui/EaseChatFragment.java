// Stand-in for Easemob's EaseUI kit 2.x (the app's customised copy), written for this project; not the library itself.
package com.easemob.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one text chat with the user of argument "userId" (argument "chatType" 1 = single chat,
 * the only kind here), built in code: the contact's avatar and nick, the messages ("nick: text"),
 * an input and a send button.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    private EaseChatFragmentHelper chatFragmentHelper;
    private String toChatUsername;
    private EMConversation conversation;
    private final List<EMMessage> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private EditText inputView;

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        toChatUsername = getArguments().getString("userId");
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 24, 0, 24);
        EaseUser contact = userOf(toChatUsername);
        ImageView avatar = new ImageView(context);
        avatar.setContentDescription("头像");
        Glide.with(this).load(contact == null ? "" : contact.getAvatar()).error(android.R.drawable.ic_menu_gallery).into(avatar);
        header.addView(avatar, new LinearLayout.LayoutParams(96, 96));
        TextView title = new TextView(context);
        title.setText(nickOf(toChatUsername));
        title.setTextSize(18);
        title.setPadding(24, 0, 0, 0);
        header.addView(title);
        root.addView(header);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(messages.get(position));
                }
                return true;
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputBar = new LinearLayout(context);
        inputView = new EditText(context);
        inputView.setHint("输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString().trim());
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);
        EMChatManager.getInstance().addMessageListener(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMChatManager.getInstance().removeMessageListener(this);
    }

    /** Shows the conversation again (the app calls it after deleting a message). */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        conversation.markAllMessagesAsRead();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.clear();
        for (EMMessage message : messages) {
            adapter.add(nickOf(message.getFrom()) + ": " + message.getBody().getMessage());
        }
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void onMessageReceived(EMMessage message) {
        if (isResumed() && message.getFrom().equals(toChatUsername)) {
            refresh();
        }
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    private void sendTextMessage(String content) {
        if (content.isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // If the send fails, this stub only shows a toast and keeps the typed text. The kit
        // instead adds the message to the list and marks it as failed so it can be resent.
        try {
            EMChatManager.getInstance().sendMessage(message);
            inputView.setText("");
            refresh();
        } catch (EaseMobException e) {
            Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    private EaseUser userOf(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    private String nickOf(String username) {
        EaseUser user = userOf(username);
        return user == null || user.getNick() == null ? username : user.getNick();
    }

    /**
     * This stub calls only onSetMessageAttributes and onMessageBubbleLongClick. The kit also calls
     * the others, for example onAvatarClick when an avatar is tapped.
     */
    public interface EaseChatFragmentHelper {
        /** Called on each message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
