/*
 * Binds BaseList to RouterList as its element type, adding nothing.
 */
package com.syvafen.wiser.city.bean;

public class RouterListDao extends BaseList<RouterList> {
}
