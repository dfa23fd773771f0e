// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob;

/** Told on the main looper when the chat connection comes up or is lost (error: an EMError code). */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
