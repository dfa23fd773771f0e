package com.syvafen.wiser.city;

import com.easemob.easeui.dbutils.DataBaseHelper;
import com.syvafen.wiser.city.base.MyApplication;

import java.sql.SQLException;

import replacement.device.Device;
import replacement.server.ReplacementServer;

/** What the job tests share: a phone on a freshly seeded server, logged in through LoginActivity. */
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
}
