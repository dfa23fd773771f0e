/*
 * Binds Base to UserDetails as its type argument and adds no members.
 */
package com.syvafen.wiser.city.bean;

public class UserDetailsDao extends Base<UserDetails> {
}
