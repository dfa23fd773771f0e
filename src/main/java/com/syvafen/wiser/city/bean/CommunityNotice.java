/*
 * Notice summary: image, title, time and id as strings.
 */
package com.syvafen.wiser.city.bean;

public class CommunityNotice {
    public String img,title,operate_at,id;
}
