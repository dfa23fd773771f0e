/*
 * Wraps a list named data of nested Repair records, each a set of String fields from id through
 * time.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class RepairList {
    public List<Repair> data;

    public class Repair{
        public String id;
        public String user_id;
        public String house_id;
        public String content;
        public String status;
        public String is_del;
        public String created_at;
        public String updated_at;
        public String time;
    }
}
