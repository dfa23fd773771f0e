/*
 * A named entry with its child names as a list of strings.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class CityList {
    public String name;
    public List<String> children;

}
