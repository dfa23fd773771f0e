/*
 * Pairs an int type with a pre_id string, both public, set by the constructor.
 */
package com.syvafen.wiser.city.event;

public class UpdateCircleDetails {
    public int type;
    public String pre_id;

    public UpdateCircleDetails(int type, String pre_id) {
        this.type = type;
        this.pre_id = pre_id;

    }
}
