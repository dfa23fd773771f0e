/*
 * Holds code, msg, data and bill_id; each Gson key name equals its field name.
 */
package com.syvafen.wiser.city.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class None implements Serializable {
    /**
     * code is a boxed Integer, so it can hold null when no value is set.
     */
    @SerializedName("code")
    public Integer code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public String data;

    @SerializedName("bill_id")
    public String bill_id;

}
