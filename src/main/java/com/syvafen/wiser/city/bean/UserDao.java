/*
 * Binds Base to User as its type argument, with no members.
 */
package com.syvafen.wiser.city.bean;

public class UserDao extends Base<User> {
}
