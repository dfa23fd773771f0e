/*
 * Carries an action number and typed data; it has no code or msg.
 */
package com.syvafen.wiser.city.bean;

public class BaseSocket<T> {
    public Integer action;
    public T data;

    public T getEntity() {
        return data;
    }
}
