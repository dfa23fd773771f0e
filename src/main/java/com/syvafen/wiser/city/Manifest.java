/*
 * Holds one permission name string as a nested public constant.
 */
package com.syvafen.wiser.city;

public final class Manifest {
	
	public static final class permission{
		public static final String JPUSH_MESSAGE = "com.syvafen.wiser.city.permission.JPUSH_MESSAGE";
	}
}
