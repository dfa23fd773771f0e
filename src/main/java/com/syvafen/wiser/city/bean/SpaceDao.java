/*
 * Binds Base to Space as its type argument and declares no members.
 */
package com.syvafen.wiser.city.bean;

public class SpaceDao extends Base<Space> {
}
