/*
 * Defines fixed string codes for listing categories and their subtypes, so other code can refer to
 * a category by a name instead of a numeric string. The first four carry labels for car, house,
 * second-hand and job; the rest have none.
 */
package com.syvafen.wiser.city.utils;

public class CircleTypeUtils {
	// 汽车
	public static final String CAR = "17";
	// 房屋
	public static final String HOUSE = "13";
	// 二手
	public static final String SECOND = "14";
	// 职业
	public static final String WORK = "16";

	public static final String ZUHOUSE = "21";
	public static final String BUYHOUSE = "19";
	public static final String SELLHOUSE = "20";

	public static final String QIUZUHOUSE = "22";

	public static final String MOBILE = "34";
	public static final String JIAJV = "35";
	public static final String CLOSTH = "36";
	public static final String LIFE = "37";
	public static final String QIUZHI = "38";
	public static final String ZHAOPIN = "39";

	public static final String ZAIREN = "40";
	public static final String DACHE = "41";
	public static final String CHUSHOU = "42";
	public static final String QIUGOU = "43";
}
