/*
 * Holds an id and name with a list of nested SubList entries, each an id and name pair.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class TypeList {
    public String id;
    public String name;
    public List<SubList> sub;

    public class SubList {
        public String id;
        public String name;
    }
}
