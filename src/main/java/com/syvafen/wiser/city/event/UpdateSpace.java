package com.syvafen.wiser.city.event;

import com.syvafen.wiser.city.bean.Space;

/**
 * Subscribers apply space to the row that holds the post with the same id, if they hold one.
 */
public class UpdateSpace {
    public int type;
    public int position;
    public Space.SpaceData space;

    public UpdateSpace(int type, int position, Space.SpaceData space) {
        this.type = type;
        this.position = position;
        this.space = space;
    }
}
