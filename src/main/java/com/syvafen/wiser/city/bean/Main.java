/*
 * Groups a stime String with three lists of nested entry types: categories, ads and forum posts.
 * MainDao binds Base to the whole Main, while MainDetailsDao binds Base to a single MainForum.
 */
package com.syvafen.wiser.city.bean;

import java.util.ArrayList;

public class Main {
    public String stime;
    public ArrayList<MainCategory> category;
    public ArrayList<MainAd> ad;
    public ArrayList<MainForum> forum;




    /**
     * The nested classes are non-static, so code that creates one with new needs an existing Main
     * instance.
     */
    public class MainCategory {
        public String id;
        public String name;
        public String img;
        public String flag;
        public String type;
        public String display;

    }

    public class MainAd{
        public String id;
        /**
         * layout_type is the only int in these three entry types; every other field is a String or
         * a list of Strings.
         */
        public int layout_type;
        public String link_type;
        public String link_url;
        public String img;
        public String life;

    }

    public class MainForum{
        public String id;
        public String user_img;
        public String alias;
        public String cat_id;
        public String is_top;
        public String sub_id;
        public String title;
        public String title_img;
        /**
         * list_img and thumb_img are separate lists, and nothing here ties their lengths or order
         * together.
         */
        public ArrayList<String> list_img;
        public ArrayList<String> thumb_img;
        public String money;
        public String tag;
        public String url;
        public String content;
        public String start_pos;
        public String end_pos;
        public String view_count;
        public String contact;
        public String mobile;
        public String cellname;
        public String created_at;
        public String district;
        public String house_attribute;
        public String ease_user;
        public String start_time;
    }

}
