/*
 * Binds Base to Main as its type argument and declares no members of its own.
 */
package com.syvafen.wiser.city.bean;

public class MainDao extends Base<Main> {
}
