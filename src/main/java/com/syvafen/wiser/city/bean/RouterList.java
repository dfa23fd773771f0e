/*
 * Holds an id with from and end Strings, and no methods.
 */
package com.syvafen.wiser.city.bean;

public class RouterList {
    public String id;
    public String from;
    public String end;
}
