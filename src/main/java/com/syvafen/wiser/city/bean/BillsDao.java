/*
 * Base envelope whose data field holds a single Bills summary.
 */
package com.syvafen.wiser.city.bean;

public class BillsDao extends Base<Bills>{
}
