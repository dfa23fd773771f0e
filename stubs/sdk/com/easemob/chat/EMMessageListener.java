// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob.chat;

/** Told on the main looper of each message delivered to the logged-in user. */
public interface EMMessageListener {
    void onMessageReceived(EMMessage message);
}
