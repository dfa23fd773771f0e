/*
 * Holds total and extract amounts, both as Strings.
 */
package com.syvafen.wiser.city.bean;

public class Tixian {
    public String total;
    public String extract;
}
