/*
 * Binds BaseList to MarkerList as its element type, with no added members.
 */
package com.syvafen.wiser.city.bean;

public class MarkerListDao extends BaseList<MarkerList> {
}
