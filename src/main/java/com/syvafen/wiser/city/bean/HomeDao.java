/*
 * Base envelope whose data field holds one Home aggregate.
 */
package com.syvafen.wiser.city.bean;

public class HomeDao extends Base<Home> {
}
