/*
 * Binds BaseList to Up as its element type and adds nothing.
 */
package com.syvafen.wiser.city.bean;

public class UpDao extends BaseList<Up> {
}
