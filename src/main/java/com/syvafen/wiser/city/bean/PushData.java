/*
 * Pairs a String id with an int type and declares no behavior.
 */
package com.syvafen.wiser.city.bean;

public class PushData {
    public String id;
    public int type;
}
