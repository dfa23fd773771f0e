/*
 * Holds one row of id, name, logo, score, money, operate_at, total and integral values, all
 * Strings.
 */
package com.syvafen.wiser.city.bean;

public class Trade {
    public String id;
    public String name;
    public String logo;
    public String score;
    public String money;
    public String operate_at;
    public String total;
    public String add_integral;
    public String integral;
}
