// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/** The logged-in user's blacklist, kept by the in-process EMChatService. */
public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    /** The local copy: empty, never null, when no one is logged in. */
    public List<String> getBlackListUsernames() {
        String user = EMChatManager.getInstance().getCurrentUser();
        return user == null ? new ArrayList<String>() : new ArrayList<>(EMChatService.blacklist(user));
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        return new ArrayList<>(blacklist());
    }

    /** Messages from username are no longer delivered to the logged-in user (both is not kept: callers pass false). */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        List<String> blacklist = blacklist();
        if (!blacklist.contains(username)) {
            blacklist.add(username);
        }
    }

    public void deleteUserFromBlackList(String username) throws EaseMobException {
        blacklist().remove(username);
    }

    private List<String> blacklist() throws EaseMobException {
        if (!EMChatManager.getInstance().isConnected()) {
            throw new EaseMobException("not connected to the chat service");
        }
        return EMChatService.blacklist(EMChatManager.getInstance().getCurrentUser());
    }
}
