/*
 * Holds a single publish_id String and nothing else.
 */
package com.syvafen.wiser.city.bean;

public class Publish {
    public String publish_id;
}
