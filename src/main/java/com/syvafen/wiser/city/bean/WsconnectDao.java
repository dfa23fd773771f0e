/*
 * Binds BaseSocket, rather than Base or BaseList, to Wsconnect and adds no members.
 */
package com.syvafen.wiser.city.bean;

public class WsconnectDao extends BaseSocket<Wsconnect> {
}
