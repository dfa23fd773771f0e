/*
 * Holds an id, a name and a count, all three kept as Strings.
 */
package com.syvafen.wiser.city.bean;

public class MyPost {
    public String id;
    public String name;
    public String count;
}
