package com.syvafen.wiser.city.utils;

import com.autonavi.amap.mapcore.Md5Utility;

/**
 * MD5 of a string as 32 lower-case hex digits, the same digest the request sign uses.
 */
public class MD5 {

    public static String md5(String text) {
        return Md5Utility.getStringMD5(text);
    }
}
