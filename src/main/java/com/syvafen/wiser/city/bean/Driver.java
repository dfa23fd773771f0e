/*
 * Route endpoints with coordinates plus driver identity, contact, rating and position, all held as
 * strings.
 */
package com.syvafen.wiser.city.bean;

public class Driver {
    public String journal_id,from,from_lat,from_lng,end,end_lat,end_lng,driver_id;
    public String publish_id,driver_mobile,driver_name,driver_license,driver_avatar,driver_desc,lat,lng,driver_score;
    public String driver_lat,driver_lng;
    }
