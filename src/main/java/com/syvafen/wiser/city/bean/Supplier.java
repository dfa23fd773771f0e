/*
 * Holds stime, agent_id, is_default and region_name alongside three lists of AD, Suppliers and
 * Category entries. All three entry types are non-static classes nested in Supplier.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class Supplier {
    public String stime;
    public String agent_id;
    public String is_default;
    public String region_name;
    public List<AD> ad;
    public List<Suppliers> supplier;
    public List<Category> category;


    public class AD{
        public String id;
        /**
         * layout_type is a String here, unlike the int field of the same name in Main.MainAd.
         */
        public String layout_type;
        public String link_type;
        public String link_url;
        public String img;

        public String life;
    }


    public class Category{
        public String id;
        public String name;
        public String img;
        public String flag;
        public String display;
    }
    public class Suppliers{
        public String id;
        public String name;
        public String mobile;
        /**
         * distance, score, discount, lat and lng are Strings, so any sorting or arithmetic on them
         * needs parsing first.
         */
        public String distance;
        public String score;

        public String discount;


        public String description;
        public String custom;
        public List<String> img;
        public String logo;

        public String address;
        public String cat_id;
        public String cat_name;
        public String circle;
        public String lat;
        public String lng;

        public String sub_id;
        public String sub_name;
    }
}
