/*
 * BaseList envelope whose data field is a list of CommunityNotice items.
 */
package com.syvafen.wiser.city.bean;

public class CommunityNoticeDao extends BaseList<CommunityNotice> {
}
