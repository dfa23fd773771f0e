/*
 * Holds one row of id, type, type_name, status, money and operate_at, each as a String.
 */
package com.syvafen.wiser.city.bean;

public class Tixianlist {
    public String id;
    public String type;
    public String type_name;
    public String status;
    public String money;
    public String operate_at;
}
