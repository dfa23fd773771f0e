/*
 * Binds Base to WePay2 as its type argument and adds nothing.
 */
package com.syvafen.wiser.city.bean;

public class WePayDao2 extends Base<WePay2> {
}
