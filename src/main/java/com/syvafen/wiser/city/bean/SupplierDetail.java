/*
 * Holds one supplier record plus a list of nested HotList entries; both classes implement
 * Serializable.
 */
package com.syvafen.wiser.city.bean;

import java.io.Serializable;
import java.util.List;

public class SupplierDetail implements Serializable {
    public String id;
    public String name;
    public String description;
    /**
     * discount is a float here, while Supplier.Suppliers.discount is a String.
     */
    public float discount;
    public String score;
    public List<String> img;
    public String logo;
    public String custom;
    public String custome;
    public List<String> content;
    public String distance;
    public String cat_id;
    public String cat_name;
    public String sub_id;
    public String sub_name;
    public String lat;
    public String lng;
    public String address;
    public String mobile;
    public String remark;
    public List<HotList> list;

    public class HotList implements Serializable{
        public String id;
        public String name;
        public String logo;
        public String distance;
    }

}
