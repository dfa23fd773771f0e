/*
 * Opens a chat with one contact inside an EaseChatFragment. The contact's id, name and logo come
 * from the intent extras. initData records the contact in the local EaseAccount table if its id is
 * new, reloads the whole table into MyApplication.easeAccountList, and then configures and adds
 * the fragment. Every outgoing message carries the current user's stored name and image, and a
 * long press on a message offers to delete it from the local conversation. A static field exposes
 * the live instance from initData until onDestroy.
 */
package com.syvafen.wiser.city.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.base.MyApplication;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.sql.SQLException;
import java.util.List;

public class ChatActivity extends BaseActivity {

    private EaseChatFragment chatFragment;
    /**
     * Set in initData and cleared in onDestroy; it is null whenever no instance is between those
     * two calls.
     */
    public static ChatActivity activityInstance;
    private String ease_user, name, logo, flag;
    private DataBaseHelper helper;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // getExtras returns null when the intent carries no extras, so these lines throw unless
        // the caller supplied them.
        name = getIntent().getExtras().getString("name");
        ease_user = getIntent().getExtras().getString("ease_user");
        logo = getIntent().getExtras().getString("logo");
        flag = getIntent().getExtras().getString("flag");
    }

    @Override
    public void onBackPressed() {
        // Back handling is left wholly to the fragment; super.onBackPressed is not called here.
        chatFragment.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initView() {
        // Only created here; initData adds it to the container after its arguments and helper are
        // set.
        chatFragment = new EaseChatFragment();
    }

    @Override
    protected void initData() {
        activityInstance = this;
        helper = DataBaseHelper.getHelper(this);
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        args.putString("userId", ease_user);
        args.putString("name", name);
        // Runs before the query below, so the list loaded into MyApplication already contains a
        // newly saved contact. If that query fails, the stack trace is printed and the application
        // list keeps its previous value.
        saveEaseData();
        try {
            MyApplication.easeAccountList = helper.getEaseDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        chatFragment.setArguments(args);
        chatFragment.setChatFragmentHelper(new EaseChatFragment.EaseChatFragmentHelper() {
            @Override
            public void onSetMessageAttributes(EMMessage message) {
                // Missing preferences give empty strings, so both attributes are always set,
                // possibly to empty values.
                String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("user_name", "");
                String img = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("user_img", "");
                message.setAttribute("name", name);
                message.setAttribute("img", img);
            }

            @Override
            public void onEnterToChatDetails() {

            }

            @Override
            public void onAvatarClick(String username) {

            }

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onMessageBubbleLongClick(final EMMessage message) {
                new SweetAlertDialog(ChatActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("删除")
                        .setContentText("确定删除这条聊天记录?")
                        .setConfirmText("确     定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Removes the message from the local conversation with ease_user,
                                // then calls the fragment's onResume so the message list is
                                // redrawn without it.
                                EMConversation conversation = EMChatManager.getInstance().getConversation(ease_user);
                                conversation.removeMessage(message.getMsgId());
                                chatFragment.onResume();
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .setCancelText("取     消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                return false;
            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                return null;
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    /**
     * Scans every stored EaseAccount for one whose id equals ease_user. A row is created from
     * ease_user, name and logo only when none matches, so an existing row stays as stored even if
     * the name or logo has changed. A database error is printed and skipped.
     */
    private void saveEaseData() {
        Boolean isNew = true;
        try {
            List<EaseAccount> easeAccountList = helper.getEaseDao().queryForAll();
            for (EaseAccount easeAccount : easeAccountList) {
                if (easeAccount.getEase_id().equals(ease_user)) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                EaseAccount easeAccount = new EaseAccount(ease_user, name, logo);
                helper.getEaseDao().create(easeAccount);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerListener() {
    }
}
