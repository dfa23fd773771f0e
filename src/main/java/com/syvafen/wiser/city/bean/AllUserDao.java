/*
 * Base envelope whose data field holds one AllUser listing.
 */
package com.syvafen.wiser.city.bean;

public class AllUserDao extends Base<AllUser> {
}
