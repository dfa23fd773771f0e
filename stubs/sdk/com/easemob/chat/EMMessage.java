// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A text message. The sender and the receiver each keep their own copy; the receiver's starts unread. */
public class EMMessage {
    private final String msgId;
    private final String from;
    private final String to;
    private final TextMessageBody body;
    private final long msgTime;
    private final Map<String, String> attributes = new HashMap<>();
    private boolean unread;

    EMMessage(String msgId, String from, String to, TextMessageBody body, long msgTime, boolean unread) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
        this.unread = unread;
    }

    /** A text message from the logged-in user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(UUID.randomUUID().toString(), EMChatManager.getInstance().getCurrentUser(), username,
                new TextMessageBody(content), System.currentTimeMillis(), false);
    }

    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(msgId, from, to, body, msgTime, true);
        copy.attributes.putAll(attributes);
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
