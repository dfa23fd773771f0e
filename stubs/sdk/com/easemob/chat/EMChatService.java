// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob.chat;

import com.easemob.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The chat service of this stand-in, in the same process (one per JVM): accounts, each user's
 * conversations and blacklist. The app's client is EMChatManager; the public methods are what other
 * sessions of the service (tests, the start) do.
 */
public class EMChatService {
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private static final Map<String, List<String>> blacklists = new HashMap<>();

    static synchronized boolean login(String username, String password) {
        String known = passwords.get(username);
        if (known == null) {
            passwords.put(username, password);
        }
        return known == null || known.equals(password);
    }

    static synchronized Map<String, EMConversation> conversationsOf(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new HashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    static synchronized EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> map = conversationsOf(owner);
        EMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            map.put(peer, conversation);
        }
        return conversation;
    }

    static synchronized List<String> blacklist(String owner) {
        List<String> list = blacklists.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            blacklists.put(owner, list);
        }
        return list;
    }

    /** Keeps the sender's copy and, unless the receiver blacklisted the sender, delivers an unread copy. */
    static void send(EMMessage message) {
        conversation(message.getFrom(), message.getTo()).addMessage(message);
        if (blacklist(message.getTo()).contains(message.getFrom())) {
            return;
        }
        EMMessage copy = message.copyForReceiver();
        conversation(message.getTo(), message.getFrom()).addMessage(copy);
        EMChatManager.getInstance().onReceived(copy);
    }

    /** Another session of user from sends a text message to user to. */
    public static EMMessage sendText(String from, String to, String text) {
        EMMessage message = new EMMessage(UUID.randomUUID().toString(), from, to,
                new TextMessageBody(text), System.currentTimeMillis(), false);
        send(message);
        return message;
    }

    /**
     * Another session logs in to the account (registering it on first login). When it is accepted,
     * the app's client connected as that user is disconnected with EMError.CONNECTION_CONFLICT.
     */
    public static boolean loginFromAnotherSession(String username, String password) {
        boolean accepted = login(username, password);
        if (accepted) {
            EMChatManager.getInstance().disconnect(username, EMError.CONNECTION_CONFLICT);
        }
        return accepted;
    }

    /** Removes the account and its data; a client connected as that user is told EMError.USER_REMOVED. */
    public static void removeAccount(String username) {
        synchronized (EMChatService.class) {
            passwords.remove(username);
            conversations.remove(username);
            blacklists.remove(username);
        }
        EMChatManager.getInstance().disconnect(username, EMError.USER_REMOVED);
    }
}
