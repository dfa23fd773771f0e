// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.exceptions.EaseMobException;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client of this process, connected to the in-process EMChatService. Callbacks and
 * listeners are called on the main looper.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;
    private volatile boolean connected;

    public static EMChatManager getInstance() {
        return instance;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /** The first login of a user name registers it with that password; later logins must give it. */
    public void login(String username, String password, final EMCallBack callback) {
        // Any new user name is accepted here and becomes an account. The SDK refuses to log in a
        // name until that account has been created. A refused login here always reports
        // INVALID_PASSWORD_USERNAME, and the callback runs on the main looper, not on the SDK's
        // worker thread.
        final boolean accepted = EMChatService.login(username, password);
        if (accepted) {
            if (!username.equals(currentUser)) {
                conversations.clear();
            }
            currentUser = username;
            connected = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!accepted) {
                    callback.onError(EMError.INVALID_PASSWORD_USERNAME, "invalid user name or password");
                    return;
                }
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    public void logout() {
        connected = false;
        currentUser = null;
        conversations.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** Loads the logged-in user's conversations from the service. */
    public void loadAllConversations() {
        if (currentUser != null) {
            conversations.putAll(EMChatService.conversationsOf(currentUser));
        }
    }

    /** The loaded conversations, by the other user's name. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** The conversation with username, created if absent. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = currentUser == null ? new EMConversation(username)
                    : EMChatService.conversation(currentUser, username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) throws EaseMobException {
        if (!connected) {
            throw new EaseMobException("not connected to the chat service");
        }
        EMChatService.send(message);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void onReceived(final EMMessage message) {
        if (!connected || !message.getTo().equals(currentUser)) {
            return;
        }
        getConversation(message.getFrom());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(message);
                }
            }
        });
    }

    void disconnect(String username, final int error) {
        if (!connected || !username.equals(currentUser)) {
            return;
        }
        connected = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(error);
                }
            }
        });
    }
}
