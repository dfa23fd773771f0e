/*
 * Holds a stime and one nested Base record of account, contact, payment and switch fields.
 */
package com.syvafen.wiser.city.bean;

public class User {
    /**
     * Inside User the name Base resolves to the nested User.Base, not to the generic Base class
     * that UserDao extends.
     */
    public Base base;
    public String stime;

    public class Base {
        public String id;
        public String user_name;
        public String mobile;
        public String login;
        public String ease_user;
        public String ease_pwd;
        public String nation;
        public String balance;
        public String district;
        public String user_img;
        public String age;
        public String gender;
        public String is_online;
        public String is_supplier;
        public String my_code;
        public String invite_code;
        public String order_app_switch;
        public String order_wx_switch;
        public String income_app_switch;
        public String income_wx_switch;
        public String system_app_switch;
        public String system_wx_switch;
        public String alipay_name;
        public String alipay_account;
        public String wxpay_name;
        public String wxpay_account;
        public String code_url;
        /**
         * integral is a float here but a String in UserDetails.DetailsBase.
         */
        public float integral;
    }
}
