/*
 * Bill summary with amount, status, house and user name as strings.
 */
package com.syvafen.wiser.city.bean;

public class Bills {
    public String coust,user_name,ids,time,is_status,money,house;
}
