/*
 * Holds user_id, name and login Strings and implements Serializable, with no other members.
 */
package com.syvafen.wiser.city.bean;

import java.io.Serializable;

public class Up implements Serializable {
    public String user_id;
    public String name;
    public String login;
}
