/*
 * Aggregate payload of ad entries, category entries, an agent id and a region name. It also holds
 * two lists whose element types, Main.MainForum and Supplier.Suppliers, are defined in other
 * classes, and every scalar inside is a string.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class Home {
    public List<Ad> ad;
    public List<CategoryData> category;
    public String agent_id,region_name;
    public List<Main.MainForum> life_list;
    public List<Supplier.Suppliers> offline_list;
    public class Ad{
        public String id,img,link_type,life,layout_type,link_url;
    }
    public class CategoryData{
        public String id,img,type,name,display;
    }
    public class LifeData{
        public String id,cat_id,sub_id,title,ip,ip_location,user_id,agent_id,title_img,thumb_img,view_count,view_idx,list_img,content,start_pos,end_pos
                ,url,mobile,district,cellname,house_attribute,money,start_time,contact,is_del,updated_at,created_at;
    }
    public class OffData{
    }
}
