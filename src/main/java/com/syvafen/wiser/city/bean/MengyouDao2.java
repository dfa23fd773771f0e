/*
 * Binds Base to the nested Mengyou, which pairs a list of MengyouList rows with two int counters
 * and four money values kept as Strings. MengyouDao3 reuses MengyouList as its own element type.
 */
package com.syvafen.wiser.city.bean;

import java.util.ArrayList;

public class MengyouDao2 extends Base<MengyouDao2.Mengyou> {

    public class Mengyou {
        public ArrayList<MengyouList> list;
        public int first;
        public int second;
        public String remain_money;
        public String valid_money;
        public String alipay_money;
        public String wxpay_money;

        public class MengyouList {
            public String ally_id;
            public String ally_type;
            public String avatar;
            public String name;
            public String ease_user;
            public String level;
            public String money;
            public String time;
            public String ally_count;
            public String order_count;
        }
    }
}
