/*
 * BaseList envelope whose data field is a list of Bilist months.
 */
package com.syvafen.wiser.city.bean;

public class BilistDao extends BaseList<Bilist> {
}
