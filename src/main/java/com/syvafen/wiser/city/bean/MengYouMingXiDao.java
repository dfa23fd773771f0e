/*
 * Binds Base to the nested MengYouMingXi: a header of img, name, money and order_count, plus a
 * list of MingXiList rows that each hold id, time and money.
 */
package com.syvafen.wiser.city.bean;

import java.util.ArrayList;

public class MengYouMingXiDao extends Base<MengYouMingXiDao.MengYouMingXi> {

    public class MengYouMingXi {
        public String img;
        public String name;
        public String money;
        public String order_count;
        public ArrayList<MingXiList> list;

        public class MingXiList {
            public String id;
            public String time;
            public String money;
        }
    }
}
