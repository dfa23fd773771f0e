/*
 * Holds a stime, one DetailsBase account record and a list of DetailsSpace entries. DetailsBase
 * has the same fields as User.Base except that it lacks code_url and keeps integral as a String.
 */
package com.syvafen.wiser.city.bean;

import java.util.ArrayList;

public class UserDetails {
    public String stime;
    public DetailsBase base;
    public ArrayList<DetailsSpace> space;

    public class DetailsBase {
        public String id;
        public String user_name;
        public String mobile;
        public String login;
        public String ease_user;
        public String ease_pwd;
        public String nation;
        public String integral;
        public String district;
        public String user_img;
        public String age;
        public String gender;
        public String is_online;
        public String is_supplier;
        public String my_code;
        public String invite_code;
        public String balance;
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
    }

    public class DetailsSpace {
        public String id;  //动态编号
        public String content;  //内容
        public String created_at; //发表时间
        public String up_count;  //点赞数量
        public String reply_count; //回复数量
        public String is_up;
        public ArrayList<String> img; //图片地址数组
        public String video_url;

        /**
         * Sets only up_count, reply_count and is_up. The fields id, content, created_at, img and
         * video_url stay null until they are assigned.
         */
        public DetailsSpace(String up_count, String reply_count, String is_up) {
            this.up_count = up_count;
            this.reply_count = reply_count;
            this.is_up = is_up;
        }
        /**
         * Declaring the three-argument constructor removes the implicit no-argument one, so this
         * restores it; it leaves every field null.
         */
        public DetailsSpace(){}
    }
}
