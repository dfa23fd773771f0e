/*
 * Holds an id, lat and lng coordinates, a driver_id and a distance, each stored as a String.
 */
package com.syvafen.wiser.city.bean;

public class MarkerList {
    public String id;
    public String lat;
    public String lng;
    public String driver_id;
    public String distance;
}
