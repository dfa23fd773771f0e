/*
 * Top-level id and region name pair, the element of AreaListDao.
 */
package com.syvafen.wiser.city.bean;

public class AreaList {
    public String id,region_name;
}
