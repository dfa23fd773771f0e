/*
 * Binds Base to the nested MyInfo, which holds id, img, name and gender as Strings.
 */
package com.syvafen.wiser.city.bean;

public class MyInfoDao extends Base<MyInfoDao.MyInfo> {
    public class MyInfo {
        public String id;
        public String img;
        public String name;
        public String gender;
    }
}
