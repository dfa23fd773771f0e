/*
 * Base envelope whose data field holds one Login profile.
 */
package com.syvafen.wiser.city.bean;

public class LoginDao extends Base<Login>{
}
