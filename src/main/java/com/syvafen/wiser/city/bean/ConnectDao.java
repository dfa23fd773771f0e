/*
 * BaseList envelope whose data field is a plain list of strings.
 */
package com.syvafen.wiser.city.bean;

public class ConnectDao extends BaseList<String> {
}
