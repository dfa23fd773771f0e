/*
 * Holds a connection_id and a worker_id, both Strings.
 */
package com.syvafen.wiser.city.bean;

public class Wsconnect {
    public String connection_id;
    public String worker_id;


}
