/*
 * Binds Base to Tixian as its type argument and adds no members.
 */
package com.syvafen.wiser.city.bean;

public class TixianDao extends Base<Tixian> {
}
