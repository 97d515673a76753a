/*
 * On each broadcast it receives, starts the boot-install service and, unless the app is the
 * default launcher, opens the app's own launch activity.
 */
package com.landelix.tv.receiver;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.apisetting.util.Logger;

import com.landelix.tv.MainApplication;
import com.landelix.tv.bootinstall.BootInstallService;

public class BootReceiver extends BroadcastReceiver {

    public static final String TAG = "BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug(TAG, "Action:" + action);
        // Fetches the boot-install list and installs the apps of it that are missing.
        context.startService(new Intent(context, BootInstallService.class));

        if (!MainApplication.isDefaultLauncher) {
            /* launch activity */
            String pkgName = MainApplication.appContext.getPackageName();
            PackageManager pm = context.getPackageManager();
            // Null when the package has no launcher activity, in which case nothing is started.
            Intent aIntent = pm.getLaunchIntentForPackage(pkgName);

            if (aIntent != null) {
                // A receiver's context has no activity task, so the new-task flag is required to
                // start an activity from here.
                aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(aIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
