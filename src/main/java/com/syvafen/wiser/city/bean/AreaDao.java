/*
 * BaseList envelope of nested Area entries, each an id and region name.
 */
package com.syvafen.wiser.city.bean;

public class AreaDao extends BaseList<AreaDao.Area>{
    public class Area{
        public String id,region_name;
    }
}
