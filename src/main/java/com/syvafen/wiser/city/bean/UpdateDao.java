/*
 * Binds BaseList to Updata as its element type and declares no members.
 */
package com.syvafen.wiser.city.bean;

public class UpdateDao extends BaseList<Updata> {
}
