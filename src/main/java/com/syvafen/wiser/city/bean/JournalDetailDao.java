/*
 * Base envelope whose data field holds one JournalDetail.
 */
package com.syvafen.wiser.city.bean;

public class JournalDetailDao extends Base<JournalDetail> {
}
