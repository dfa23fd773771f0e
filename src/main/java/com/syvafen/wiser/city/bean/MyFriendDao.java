/*
 * Binds Base to the nested MyFriend, a set of count and total Strings plus a list of Pay rows.
 */
package com.syvafen.wiser.city.bean;

import java.util.ArrayList;

public class MyFriendDao extends Base<MyFriendDao.MyFriend>{
    public class MyFriend{
        public String stime;
        public String user_count;
        public String supplier_count;
        public String order_count;
        public String atotal;
        public String wtotal;
        public String extract;
        public String total;
        public ArrayList<Pay> pay;

        public class Pay{
            public String id;
            public String name;
            public String operate_at;
            public String money;
            public String img;
            /**
             * user_type is the one int field; every other Pay field is a String.
             */
            public int user_type;
        }
    }
}
