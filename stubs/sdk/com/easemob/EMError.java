// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob;

public class EMError {
    /** The password does not match the account's. */
    public static final int INVALID_PASSWORD_USERNAME = -1005;
    /** The same account logged in from another session. */
    public static final int CONNECTION_CONFLICT = -1014;
    /** The account was removed from the chat service. */
    public static final int USER_REMOVED = -1023;
}
