/*
 * Binds BaseList to Tixianlist as its element type, adding nothing.
 */
package com.syvafen.wiser.city.bean;

public class TixianlistDao extends BaseList<Tixianlist> {
}
