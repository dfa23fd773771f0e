/*
 * BaseList envelope whose data field is a list of ConfigList entries.
 */
package com.syvafen.wiser.city.bean;

public class ConfigListDao extends BaseList<ConfigList> {
}
