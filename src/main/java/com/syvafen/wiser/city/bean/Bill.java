/*
 * One bill record with amounts, points and score kept as strings.
 */
package com.syvafen.wiser.city.bean;

public class Bill {
    public String operate_at,name,total,id,logo,money,integral,score,add_integral;
}
