/*
 * Receives broadcasts and only logs each intent's action at debug level; it takes no other action.
 */
package com.landelix.tv.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.apisetting.util.Logger;

public class XMMessagesReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("XMMessagesReceiver", "Action:" + intent.getAction());
    }

}
