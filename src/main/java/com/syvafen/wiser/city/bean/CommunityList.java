/*
 * Wraps a list of residence rows with community, building, room and contact strings.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class CommunityList {
    public List<Data> data;
    public class Data{
        public String updated_at,created_at,is_del,community,name,room,id,resident_id,house_id,telephone,user_id,city,buil;
    }
}
