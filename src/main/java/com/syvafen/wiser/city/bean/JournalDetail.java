/*
 * Detail of one journal: endpoints with coordinates, type names, money, evaluation score and
 * driver contact and position, all strings.
 */
package com.syvafen.wiser.city.bean;

public class JournalDetail {
    public String id,journal_type_name,route_type_name,from_lat,from_lng,end_lat,end_lng,from,route_type,journal_type,end,money
                ,evaluation_score
                ,driver_avatar,driver_desc,driver_lat,driver_lng,driver_license,driver_mobile,driver_name;
    }
