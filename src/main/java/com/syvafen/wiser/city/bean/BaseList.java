/*
 * List counterpart of Base with the same four keys; WrapperCallback sends a code-1 response with
 * an empty data list to onNoMoreDatas rather than onSuccess.
 */
package com.syvafen.wiser.city.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public abstract class BaseList<T> implements Serializable {

    private static final long serialVersionUID = -101831398625935762L;

    @SerializedName("code")
    public Integer code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("bill_id")
    public String bill_id;

    @SerializedName("data")
    public List<T> data;

    public List<T> getEntity() {
        return data;
    }

}
