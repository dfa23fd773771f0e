package com.syvafen.wiser.city.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvafen.wiser.city.bean.UpateTis;
import com.syvafen.wiser.city.event.LogoutEvent;
import com.syvafen.wiser.city.event.UpdateRecord;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Watches the chat connection while the app runs: a login elsewhere or a removed account ends the
 * session (LogoutEvent 1, handled by MainActivity); a new message refreshes the conversation list
 * and the unread badges. The chat client calls both listeners on the main thread.
 */
public class LogoutService extends Service {

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            if (error == EMError.CONNECTION_CONFLICT || error == EMError.USER_REMOVED) {
                EventBus.getDefault().post(new LogoutEvent(1));
            }
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(EMMessage message) {
            EventBus.getDefault().post(new UpdateRecord());
            EventBus.getDefault().post(new UpateTis());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        EMChatManager.getInstance().addMessageListener(messageListener);
    }

    @Override
    public void onDestroy() {
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        EMChatManager.getInstance().removeMessageListener(messageListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
