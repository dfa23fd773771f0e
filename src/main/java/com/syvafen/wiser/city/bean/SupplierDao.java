/*
 * Binds Base to Supplier as its type argument and adds no members.
 */
package com.syvafen.wiser.city.bean;

public class SupplierDao extends Base<Supplier> {
}
