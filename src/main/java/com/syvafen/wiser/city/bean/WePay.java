/*
 * Holds seven Strings: partnerid, appid, noncestr, timestamp, prepayid, sign and pack.
 */
package com.syvafen.wiser.city.bean;

public class WePay {
    public String partnerid;
    public String appid;
    public String noncestr;
    public String timestamp;
    public String prepayid;
    public String sign;
    public String pack;

}
