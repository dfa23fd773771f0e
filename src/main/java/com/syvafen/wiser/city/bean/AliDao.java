/*
 * Base envelope whose data field holds a single Ali payload.
 */
package com.syvafen.wiser.city.bean;

public class AliDao extends Base<Ali> {
}
