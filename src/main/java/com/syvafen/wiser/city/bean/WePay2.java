/*
 * Pairs way and bill_id Strings with a nested We that holds the same seven fields WePay declares.
 */
package com.syvafen.wiser.city.bean;

public class WePay2 {
    public String way;
    public String bill_id;
    public We data;

    public class We{
        public String partnerid;
        public String appid;
        public String noncestr;
        public String timestamp;
        public String prepayid;
        public String sign;
        public String pack;
    }
}
