/*
 * Binds Base to the nested MengYou, which carries stime, a total and a list of Ally entries
 * holding img, name and operate_at.
 */
package com.syvafen.wiser.city.bean;

import java.util.ArrayList;

public class MengYouDao extends Base<MengYouDao.MengYou> {
    public class MengYou {
        public String stime;
        public String total;
        public ArrayList<Ally> ally;

        public class Ally {
            public String img;
            public String name;
            public String operate_at;
        }
    }
}
