/*
 * Binds BaseList to plain String elements, with no members of its own.
 */
package com.syvafen.wiser.city.bean;

public class NoneList extends BaseList<String> {
}
