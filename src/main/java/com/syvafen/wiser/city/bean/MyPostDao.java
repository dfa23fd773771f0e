/*
 * Binds BaseList to MyPost as its element type and declares nothing else.
 */
package com.syvafen.wiser.city.bean;

public class MyPostDao extends BaseList<MyPost> {
}
