/*
 * Returns a random int from 0 to 999,999,999, so at most nine digits.
 */
package com.syvafen.wiser.city.utils;

import java.util.Random;

public class RandomUtils {


	/**
	 * 生产随机数
	 *	number＝生产随机数范围 一般为9位
	 */
	public static int Number() {
		Random rand = new Random();
		return rand.nextInt(1000000000);
	}
}
