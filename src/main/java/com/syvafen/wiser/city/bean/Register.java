/*
 * Holds account fields id, alias, login, avatar and gender, plus the two timestamps, as Strings.
 */
package com.syvafen.wiser.city.bean;

public class Register {
    public String id;
    public String alias;
    public String login;
    public String avatar;
    public String gender;
    public String created_at;
    public String updated_at;
}
