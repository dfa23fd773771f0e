package com.syvafen.wiser.city.event;

import com.syvafen.wiser.city.bean.Space;

import java.util.List;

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

    /** Copies the like and reply fields of space into the row of datas that holds the same post, if one does. */
    public void applyTo(List<Space.SpaceData> datas) {
        for (Space.SpaceData data : datas) {
            if (data.id.equals(space.id)) {
                data.up_list = space.up_list;
                data.reply = space.reply;
                data.up_count = space.up_count;
                data.is_up = space.is_up;
            }
        }
    }
}
