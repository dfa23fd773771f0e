/*
 * BaseList envelope whose data field is a list of CityList entries.
 */
package com.syvafen.wiser.city.bean;

public class CityListDao extends BaseList<CityList> {
}
