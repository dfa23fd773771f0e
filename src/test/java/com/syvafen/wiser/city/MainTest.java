package com.syvafen.wiser.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import replacement.device.Device;
import replacement.device.DeviceRunner;

/** The start: MainActivity and its five tabs, tabs 3 and 4 behind the login. */
@RunWith(DeviceRunner.class)
public class MainTest {

    @Test
    public void appStartsToMainAndEachTabOpens() {
        Device device = Session.fresh();
        device.launch();
        assertTrue(device.top() instanceof MainActivity);
        device.find("小龙坎火锅(滨湖店)");
        device.tap("activity_main_rbtn01");
        assertTrue(device.serverLog().contains("POST life/main agent_id=1 page=1 main=1 own=0 -> 1"));
        device.tap("activity_main_rbtn02");
        assertTrue(device.serverLog().toString().contains("POST life/space/list"));
        device.tap("activity_main_rbtn03");
        assertTrue(device.top() instanceof LoginActivity);
        device.type("activity_login_et_name", "13800000000");
        device.type("activity_login_et_pwd", Session.PASSWORD);
        device.tap("activity_login_btn_login");
        assertTrue(device.top() instanceof MainActivity);
        device.tap("activity_main_rbtn03");
        assertTrue(device.serverLog().toString().contains("POST user/ally/home"));
        device.tap("activity_main_rbtn04");
        assertEquals("张三", ((TextView) device.find("mobile")).getText().toString());
    }
}
