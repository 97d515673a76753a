package com.landelix.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.apisetting.util.Logger;

/**
 * Logs storage being mounted, unmounted or ejected, with the path of the volume.
 */
public class XMUsbReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("XMUsbReceiver", intent.getAction() + ":" + intent.getData());
    }
}
