package com.syvafen.wiser.city.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic on floats done in decimal, so shown amounts carry no binary noise; bill_id holds
 * the bill of a WeChat payment until its result screen reads it.
 */
public class FloatUtils {
    public static String bill_id;

    public static float sub(float a, float b) {
        return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).floatValue();
    }

    public static float chen(float a, float b) {
        return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b))).floatValue();
    }
}
