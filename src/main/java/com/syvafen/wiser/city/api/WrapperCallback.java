/*
 * Retrofit callback base that turns every HTTP outcome into one of a few hooks. onResponse sorts
 * by HTTP status and onFailure sorts thrown errors. A 200 response is then checked by the envelope
 * type of its body (Base, BaseList or None) and that body's code field. Code 1 reaches onSuccess,
 * code 2 also posts a LogoutEvent, and other codes pass the server msg to onFailed. User-facing
 * texts come from string resources through the static application context, so
 * MyApplication.onCreate must have set it first.
 */
package com.syvafen.wiser.city.api;

import android.content.Context;
import android.util.Log;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.Base;
import com.syvafen.wiser.city.bean.BaseList;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.LogoutEvent;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.net.UnknownHostException;
import java.util.zip.DataFormatException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class WrapperCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        showLog(response);
        // Only these four statuses are told apart; any other, such as 201 or 304, falls to the
        // final branch and reports api_unknow through onHttpFailed.
        if (response.code()== 404){
            onHttpFailed(getContext().getString(R.string.api_error));
            Log.e("TAG","请求错误");
        }else if (response.code() == 408){
            Log.e("TAG","请求超时");
            onHttpFailed(getContext().getString(R.string.api_timeout));
        }else if (response.code()== 500){
            Log.e("TAG","服务器错误");
            onHttpFailed(getContext().getString(R.string.api_server));
        }else if (response.code()== 200){
            CheckResponse(response);
        }else {
            Log.e("TAG","莫名其妙的错误");
            onHttpFailed(getContext().getString(R.string.api_unknow));
        }
    }
    /**
     * Returns the static field assigned in MyApplication.onCreate; it is null before that runs, so
     * the getString calls in this class would throw.
     */
    public Context getContext(){
        return MyApplication.context;
    }
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Unknown-host and unmatched errors go to onHttpFailed, while data-format and JSON parsing
        // errors go to onFailed, so a subclass can tell a network problem from a bad payload.
        if (t instanceof UnknownHostException) {
            onHttpFailed(getContext().getString(R.string.api_connet));
        } else if (t instanceof DataFormatException) {
            onFailed(getContext().getString(R.string.api_error));
        } else if (t instanceof NumberFormatException) {
            onFailed(getContext().getString(R.string.api_parse));
        } else if (t instanceof IllegalStateException) {
            onFailed(getContext().getString(R.string.api_parse));
        } else if (t instanceof MalformedJsonException) {
            onFailed(getContext().getString(R.string.api_parse));
        } else if (t instanceof JsonSyntaxException) {
            onFailed(getContext().getString(R.string.api_parse));
        } else {
            onHttpFailed(getContext().getString(R.string.api_unknow));
        }
    }
    /**
     * A null body matches none of the instanceof tests and ends in the last branch, reported
     * through onHttpFailed as a parse error.
     */
    private void CheckResponse(Response<T> response) {
        T t = response.body();
        //判断请求是否成功
        if (t instanceof Base) {
            if (((Base) t).code == 1) {
                onSuccess(t,response);
            } else if (((Base) t).code == 2) {
                onFailed(getContext().getString(R.string.api_tokenout));
                EventBus.getDefault().post(new LogoutEvent(0));
            } else if (((Base) t).msg.equals("账号已被封禁")) {
                onFailed(getContext().getString(R.string.api_notlogin));
            } else {
                onFailed(((Base) t).msg);
            }
        } else if (t instanceof BaseList) {
            if (((BaseList) t).code == 1) {
                //判断是否为空数据
                if ((((BaseList) t).data).size() < 1) {
                    onNoMoreDatas(getContext().getString(R.string.api_notdata));
                    onNoMoreDatas2(t);
                } else {
                    onSuccess(t,response);
                }
            } else if (((BaseList) t).code == 2) {
                onFailed(getContext().getString(R.string.api_tokenout));
                EventBus.getDefault().post(new LogoutEvent(0));
            } else if (((BaseList) t).msg.equals("账号已被封禁")) {
                onFailed(getContext().getString(R.string.api_notlogin));
                EventBus.getDefault().post(new LogoutEvent(0));
            } else {
                onFailed(((BaseList) t).msg);
            }
        } else if (t instanceof None) {
            if (((None) t).code ==1) {
                onSuccess(t,response);
            } else if (((None) t).code == 2) {
                onFailed(getContext().getString(R.string.api_tokenout));
                EventBus.getDefault().post(new LogoutEvent(0));
            } else if (((None) t).msg.equals("账号已被封禁")) {
                onFailed(getContext().getString(R.string.api_notlogin));
                EventBus.getDefault().post(new LogoutEvent(0));
            } else {
                onFailed(((None) t).msg);
            }
        } else{
            onHttpFailed(getContext().getString(R.string.api_parse));
        }
    }
    /**
     * Hooks a subclass supplies: onSuccess gets the parsed body with its Response, onFailed gets
     * app-level messages and onHttpFailed gets transport-level ones.
     */
    public abstract void onSuccess(T t, Response<T> response);
    public abstract void onFailed(String msg);
    public abstract void onHttpFailed(String msg);
    public void onNoMoreDatas(String msg){}
    public void onNoMoreDatas2(T t){}
    private void showLog(Response<T> response){
    }
}
