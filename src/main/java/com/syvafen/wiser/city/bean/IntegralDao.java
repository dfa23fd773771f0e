/*
 * Base envelope whose data field holds one Integral summary.
 */
package com.syvafen.wiser.city.bean;

public class IntegralDao extends Base<Integral>{
}
