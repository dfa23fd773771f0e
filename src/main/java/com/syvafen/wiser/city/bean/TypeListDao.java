/*
 * Binds BaseList to TypeList as its element type, with no members.
 */
package com.syvafen.wiser.city.bean;

public class TypeListDao extends BaseList<TypeList> {
}
