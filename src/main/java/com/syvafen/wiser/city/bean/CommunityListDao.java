/*
 * Base envelope whose data field holds one CommunityList.
 */
package com.syvafen.wiser.city.bean;

public class CommunityListDao extends Base<CommunityList>{
}
