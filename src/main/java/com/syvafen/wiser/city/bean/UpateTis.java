/*
 * Declares an empty public class with no fields, no explicit constructors and no methods.
 */
package com.syvafen.wiser.city.bean;

public class UpateTis {
}
