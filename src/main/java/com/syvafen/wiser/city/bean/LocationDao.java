/*
 * Base envelope whose data field holds one Location listing.
 */
package com.syvafen.wiser.city.bean;

public class LocationDao extends Base<Location>{
}
