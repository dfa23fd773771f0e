/*
 * Binds Base to RepairList as its type argument and declares no members.
 */
package com.syvafen.wiser.city.bean;

public class RepairListDao extends Base<RepairList> {
}
