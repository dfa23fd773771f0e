package com.cpic.team.basetools.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * Joins a list into one string: listToString for a line of names on screen, listToString2 with
 * commas for the server, which splits on them.
 */
public class ArrayToString {

    public static String listToString(List<String> list) {
        return TextUtils.join("、", list);
    }

    public static String listToString2(List<String> list) {
        return TextUtils.join(",", list);
    }
}
