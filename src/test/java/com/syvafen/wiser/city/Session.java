package com.syvafen.wiser.city;

import android.widget.TextView;

import com.easemob.easeui.dbutils.DataBaseHelper;
import com.syvafen.wiser.city.base.MyApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import replacement.device.Device;
import replacement.server.ReplacementServer;

/** What the job tests share: a phone on a freshly seeded server, logged in through LoginActivity, and what they read off it. */
final class Session {
    static final String PASSWORD = "123456";

    private Session() {
    }

    /** A phone whose server holds only the seed data, and whose chat-contact table (outliving a test) is empty. */
    static Device fresh() {
        ReplacementServer.start().reset();
        try {
            DataBaseHelper.getHelper(MyApplication.context).getEaseDao().deleteBuilder().delete();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        Device device = new Device();
        device.settle();
        device.serverLog();
        return device;
    }

    /** A fresh phone whose user has logged in with a seeded account; the login screen has closed. */
    static Device loggedIn(String mobile) {
        Device device = fresh();
        device.open("LoginActivity", null);
        device.type("activity_login_et_name", mobile);
        device.type("activity_login_et_pwd", PASSWORD);
        device.tap("activity_login_btn_login");
        device.serverLog();
        device.toasts();
        return device;
    }

    /** The text of the visible view with this id. */
    static String text(Device device, String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** The server's log since the last call, one line a request. */
    static String log(Device device) {
        return String.join("\n", device.serverLog());
    }

    /** The texts of the visible views with this id, top first. */
    static List<String> shown(Device device, String id) {
        List<String> texts = new ArrayList<>();
        Matcher m = Pattern.compile("@id/" + id + " \"([^\"]*)\"").matcher(device.screen());
        while (m.find()) texts.add(m.group(1));
        return texts;
    }
}
