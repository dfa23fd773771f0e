/*
 * Home and company addresses with their latitude and longitude, kept as strings.
 */
package com.syvafen.wiser.city.bean;

public class Address {
    public String  home_address,home_lat,home_lng,company_address,company_lat,company_lng;
    }
