/*
 * Contact entry: name, id and mobile number as strings.
 */
package com.syvafen.wiser.city.bean;

public class CuList {
    public String name,id,mobile;
}
