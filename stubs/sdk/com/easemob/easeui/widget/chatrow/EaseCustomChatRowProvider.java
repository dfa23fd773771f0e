// Stand-in for Easemob's EaseUI kit 2.x (the app's customised copy), written for this project; not the library itself.
package com.easemob.easeui.widget.chatrow;

/** Custom chat rows; the chat screen of this stand-in shows text rows only, so it asks nothing of it. */
public interface EaseCustomChatRowProvider {
}
