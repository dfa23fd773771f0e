/*
 * List of AllUserData profile records plus an stime string; every profile field, including age and
 * balance, is a string.
 */
package com.syvafen.wiser.city.bean;

import java.util.ArrayList;

public class AllUser {
    public ArrayList<AllUserData> user;
    public String stime;

    public class AllUserData{
        public String age,nation,ease_pwd,id,district,user_img,login,is_friend,ease_user,is_online,gender_name,visit_time,user_name,integral,gender,balance;

    }
}
