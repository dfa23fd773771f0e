/*
 * Single-object response envelope; Gson fills code, msg, bill_id and data from the named keys, and
 * WrapperCallback reads code and msg to pick a hook.
 */
package com.syvafen.wiser.city.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class Base<T> implements Serializable {

    private static final long serialVersionUID = -101831398625935762L;

    @SerializedName("code")
    public Integer code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("bill_id")
    public String bill_id;

    @SerializedName("data")
    public T data;

    public T getEntity() {
        return data;
    }
}
