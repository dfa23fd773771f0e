/*
 * Binds BaseList to Trade as its element type and declares no members.
 */
package com.syvafen.wiser.city.bean;

public class TradeDao extends BaseList<Trade> {
}
