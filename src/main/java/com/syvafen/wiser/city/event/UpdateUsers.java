/*
 * AllUserFragment takes sex from a type 1 instance and key from a type 2 instance, then reloads.
 */
package com.syvafen.wiser.city.event;

public class UpdateUsers {
    public String sex;
    public String key;
    public int type;

    public UpdateUsers(int type, String sex, String key) {
        this.sex = sex;
        this.key = key;
        this.type = type;
    }
}
