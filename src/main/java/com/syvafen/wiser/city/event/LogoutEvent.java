/*
 * Holds one public int type, set by the constructor with no range check.
 */
package com.syvafen.wiser.city.event;

public class LogoutEvent {
    public int type;

    public LogoutEvent(int type) {
        this.type = type;
    }
}
