/*
 * Calls WrapperCallback.onResponse directly with hand-built Retrofit responses and records which
 * of its four callbacks fires, with its message. LogoutEvent posts on the default EventBus go into
 * the same list, so each expected string also shows whether a logout was broadcast and in what
 * order relative to the failure callback. Subscribing in @Before and unsubscribing in @After keeps
 * one test's registration from outliving it.
 */
package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;

import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.LoginDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.UpdateDao;
import com.syvafen.wiser.city.event.LogoutEvent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import replacement.device.DeviceRunner;
import retrofit2.Response;

/** How WrapperCallback routes HTTP codes and the envelope's code and msg. */
@RunWith(DeviceRunner.class)
public class WrapperCallbackTest {
    /**
     * Shared by the anonymous callback and the subscriber; EventBus's default posting mode
     * delivers on the posting thread, so entries keep call order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        calls.add("logout " + event.type);
    }

    private <T> List<String> route(Response<T> response) {
        // Cleared for each response, so several routes in one test do not mix.
        calls.clear();
        // The Call argument is null, so these cases expect routing to depend on the Response
        // alone.
        new WrapperCallback<T>() {
            @Override
            public void onSuccess(T t, Response<T> response) {
                calls.add("success");
            }

            @Override
            public void onFailed(String msg) {
                calls.add("failed " + msg);
            }

            @Override
            public void onHttpFailed(String msg) {
                calls.add("http " + msg);
            }

            @Override
            public void onNoMoreDatas(String msg) {
                calls.add("none " + msg);
            }
        }.onResponse(null, response);
        // A copy, so the result stays fixed when the next route clears the list.
        return new ArrayList<>(calls);
    }

    private static <T> Response<T> error(int code) {
        // Retrofit's Response.error only accepts codes of 400 and up; the body is empty because
        // only the code matters here.
        return Response.error(code, ResponseBody.create(null, ""));
    }

    private static None none(int code, String msg) {
        None none = new None();
        none.code = code;
        none.msg = msg;
        return none;
    }

    @Test
    public void httpCodesOtherThan200AreHttpFailures() {
        assertEquals("[http 请求错误]", route(error(404)).toString());
        assertEquals("[http 请求超时]", route(error(408)).toString());
        assertEquals("[http 服务器错误]", route(error(500)).toString());
        // A 204 with an envelope code of 1 is still expected to be an HTTP failure: only status
        // 200 reaches the envelope checks.
        assertEquals("[http 未知错误]", route(Response.success(204, none(1, ""))).toString());
        // A 200 with a null body stands for a body that could not be parsed.
        assertEquals("[http 数据解析错误]", route(Response.success((None) null)).toString());
    }

    @Test
    public void envelopeCodesAndMessagesDecideTheOutcome() {
        assertEquals("[success]", route(Response.success(none(1, "ok"))).toString());
        assertEquals("[failed 验证码错误]", route(Response.success(none(0, "验证码错误"))).toString());
        // Envelope code 2 replaces the server's message with a fixed expiry message and broadcasts
        // logout type 0 after the failure callback.
        assertEquals("[failed 登录已过期，请重新登录, logout 0]", route(Response.success(none(2, "请重新登录"))).toString());
        assertEquals("[failed 账号已被封禁, logout 0]", route(Response.success(none(0, "账号已被封禁"))).toString());
        LoginDao banned = new LoginDao();
        banned.code = 0;
        banned.msg = "账号已被封禁";
        // The same ban message in a LoginDao envelope is expected to fail without a logout, unlike
        // the None case above.
        assertEquals("[failed 账号已被封禁]", route(Response.success(banned)).toString());
        UpdateDao empty = new UpdateDao();
        empty.code = 1;
        empty.data = new ArrayList<>();
        // Code 1 with an empty data list goes to onNoMoreDatas with a fixed message, not
        // onSuccess.
        assertEquals("[none 暂无数据]", route(Response.success(empty)).toString());
    }
}
