/*
 * Bundles an int type, an int position and a UserDetails.DetailsSpace, all set by the constructor
 * and kept in public, mutable fields.
 */
package com.syvafen.wiser.city.event;

import com.syvafen.wiser.city.bean.UserDetails;

public class UpdateUserDtails {
    public int type;
    public int position;
    public UserDetails.DetailsSpace space;

    public UpdateUserDtails(int type, int position, UserDetails.DetailsSpace space) {
        this.type = type;
        this.position = position;
        this.space = space;
    }
}
