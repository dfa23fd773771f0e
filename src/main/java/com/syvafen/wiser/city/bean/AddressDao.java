/*
 * Base envelope whose data field holds a single Address.
 */
package com.syvafen.wiser.city.bean;

public class AddressDao extends Base<Address> {
}
