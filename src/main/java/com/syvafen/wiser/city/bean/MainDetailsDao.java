/*
 * Binds Base to the nested Main.MainForum type and adds no members.
 */
package com.syvafen.wiser.city.bean;

public class MainDetailsDao extends Base<Main.MainForum> {
}
