/*
 * Base envelope whose data field holds a single Bill.
 */
package com.syvafen.wiser.city.bean;

public class BillDao extends Base<Bill> {
}
