package com.landelix.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.apisetting.util.Logger;

/**
 * Notes a press of the Home key: the system closes its dialogs with the reason "homekey". The
 * screens read the flag on pause or resume and clear it.
 */
public class XMHomeEventReceiver extends BroadcastReceiver {

    public static boolean homeKeyPressed = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            Logger.debug("XMHomeEventReceiver", "home key pressed");
            homeKeyPressed = true;
        }
    }
}
