/*
 * Action string with nested data holding a token, latitude and longitude.
 */
package com.syvafen.wiser.city.bean;

public class HeartBean {
    public String  action;
    public Data data;
    public class Data{
        public String token,lat,lng;
    }
}
