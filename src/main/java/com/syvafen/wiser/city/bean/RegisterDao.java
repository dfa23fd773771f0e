/*
 * Binds Base to Register as its type argument, with no members.
 */
package com.syvafen.wiser.city.bean;

public class RegisterDao extends Base<Register> {
}
