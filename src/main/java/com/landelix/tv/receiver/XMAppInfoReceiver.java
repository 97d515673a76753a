/*
 * Turns package added and removed broadcasts into work for the registered listeners. For an added
 * package, each listener's service install list is searched; if the package is found, a toast
 * dialog is shown with the install-OK message, and the package's download file is deleted
 * afterwards. For a removed package, each listener gets onAppInfoReceived. Every listener in the
 * static list is cast to AppInfoReceiverListener.
 */
package com.landelix.tv.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.install.AppInfo;
import app.install.AppInfoReceiverListener;
import app.dialog.ToastDialog;
import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;

import com.landelix.tv.R;
import com.landelix.tv.bootinstall.BootInstallService;

import java.util.ArrayList;

/**
 * 对安装的包进行任务分发的广播事件接收类
 */
public class XMAppInfoReceiver extends BroadcastReceiver {

    /**
     * Shared by all receiver instances; when it is null or empty, events are dropped.
     */
    public static ArrayList<AppInfoListener> listeners;

    public void dispatchPackageEvent(int event, String packageName) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        for (AppInfoListener listener : listeners) {
            // Event 0 means a package was added and event 1 means one was removed.
            if (event == 0) {
                AppInfoReceiverListener receiverListener = (AppInfoReceiverListener) listener;
                AppInfo appInfo = BootInstallService.findInstallByPackage(receiverListener.service, packageName);
                if (appInfo == null) {
                    // Packages that are not in this service's install list get no toast.
                    continue;
                }
                if (receiverListener.service.installConfig == null) {
                    // Each service creates one toast dialog lazily and reuses it for later
                    // installs.
                    receiverListener.service.installConfig = new ToastDialog();
                }
                // close a toast that is still showing before the new one
                Dialog dialog = receiverListener.service.installConfig.dialog;
                if (dialog != null && dialog.isShowing()) {
                    receiverListener.service.installConfig.dismiss();
                }
                ToastDialog toastDialog = receiverListener.service.installConfig;
                String message = receiverListener.service.appContext.getString(R.string.app_install_ok)
                        + " " + appInfo.name;
                if (toastDialog.dialog == null) {
                    // If the dialog has not been built yet, the message is not shown for this
                    // listener.
                    continue;
                }
                toastDialog.messageView.setText(message);
                toastDialog.dialog.show();
                // Posts message 0 to the dialog's handler two seconds after showing it.
                toastDialog.handler.sendEmptyMessageDelayed(0, 2000L);
            } else if (event == 1) {
                ((AppInfoReceiverListener) listener).onAppInfoReceived(packageName);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("XMAppInfoReceiver", "Action:" + action);

        String dataString = intent.getDataString();
        // Package broadcasts carry data like "package:com.example.app", and the text after the
        // first colon gives "com.example.app".
        String packageName = dataString.substring(dataString.indexOf(":") + 1);

        Logger.debug("XMAppInfoReceiver", "packageName:" + packageName);

        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            dispatchPackageEvent(0, packageName);
            // Runs after dispatch, so the downloaded file is removed once the package is
            // installed.
            StorageUtil.deleteFile(StorageUtil.getDownloadPath(packageName));
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            dispatchPackageEvent(1, packageName);
        }
    }

    public interface AppInfoListener {
        void onAppInfoReceived(String packageName);
    }
}
