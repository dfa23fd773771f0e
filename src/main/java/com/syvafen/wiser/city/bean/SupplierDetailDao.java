/*
 * Binds Base to SupplierDetail as its type argument, with no members.
 */
package com.syvafen.wiser.city.bean;

public class SupplierDetailDao extends Base<SupplierDetail> {
}
