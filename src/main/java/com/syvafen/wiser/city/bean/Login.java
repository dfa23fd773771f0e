/*
 * Flat account profile returned as strings, including token, invite codes, balance and chat
 * account fields.
 */
package com.syvafen.wiser.city.bean;

public class Login {
    public String id,invite_code,my_code,public_tel,mobile,district,user_img,token,login,is_friend,ease_user,is_online,visit_time,user_name,integral,gender,balance;
    public String is_supplier,age,nation,ease_pwd;

}
