/*
 * Base envelope whose data field holds one JournalList page.
 */
package com.syvafen.wiser.city.bean;

public class JournalListDao extends Base<JournalList> {
}
