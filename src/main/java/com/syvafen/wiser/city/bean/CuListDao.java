/*
 * BaseList envelope whose data field is a list of CuList contacts.
 */
package com.syvafen.wiser.city.bean;

public class CuListDao extends BaseList<CuList> {
}
