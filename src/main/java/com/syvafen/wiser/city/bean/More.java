/*
 * Holds a type and name heading a list of M entries, each with id, img, name, type and display
 * Strings.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class More {
    public String type;
    public String name;
    public List<M> list;

    public class M {
        public String id;
        public String img;
        public String name;
        public String type;
        public String display;
    }
}
