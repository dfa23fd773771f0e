/*
 * Binds Base to the nested Space.SpaceData for a single entry.
 */
package com.syvafen.wiser.city.bean;

public class SpaceDetailsDao extends Base<Space.SpaceData> {
}
