/*
 * Binds Base to WePay as its type argument, with no members.
 */
package com.syvafen.wiser.city.bean;

public class WePayDao extends Base<WePay> {
}
