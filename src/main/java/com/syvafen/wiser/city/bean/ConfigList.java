/*
 * Config entry of name, id, content and url strings.
 */
package com.syvafen.wiser.city.bean;

public class ConfigList {
    public String name,id,content,url;
}
