/*
 * BaseSocket envelope whose data field carries one Driver record.
 */
package com.syvafen.wiser.city.bean;

public class DriverDao extends BaseSocket<Driver> {
}
