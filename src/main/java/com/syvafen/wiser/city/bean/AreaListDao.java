/*
 * BaseList envelope whose data field is a list of AreaList entries.
 */
package com.syvafen.wiser.city.bean;

public class AreaListDao extends BaseList<AreaList> {
}
