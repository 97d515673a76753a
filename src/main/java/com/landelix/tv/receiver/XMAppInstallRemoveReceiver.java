package com.landelix.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.apisetting.util.Logger;

/**
 * Passes a package install or removal on to this app's own screens as ACTION, so the home screen
 * refreshes its app list.
 */
public class XMAppInstallRemoveReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.landelix.tv.APP_INSTALL_REMOVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart();
        Logger.debug("XMAppInstallRemoveReceiver", intent.getAction() + ":" + packageName);
        Intent appIntent = new Intent(ACTION);
        appIntent.setPackage(context.getPackageName());
        appIntent.putExtra("packageName", packageName);
        context.sendBroadcast(appIntent);
    }
}
