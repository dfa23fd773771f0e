/*
 * Binds BaseList to More as its element type and adds no members.
 */
package com.syvafen.wiser.city.bean;

public class MoreListDao extends BaseList<More> {
}
