/*
 * Three strings returned together: data, way and bill_id.
 */
package com.syvafen.wiser.city.bean;

public class Ali {
    public String data,way,bill_id;
}
