package com.syvafen.wiser.city.event;

import com.syvafen.wiser.city.bean.Space;

/**
 * Subscribers apply space at index position. Nothing here checks the bounds.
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
