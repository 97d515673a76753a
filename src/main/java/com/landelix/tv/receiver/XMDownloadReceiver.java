/*
 * Handles download broadcasts for this app only. A completed download is removed from the download
 * manager and, if it succeeded, its package is installed with AppInstaller below API 28 (Android
 * 9) or with SessionInstaller from API 28 on. Failed-URL and update actions are received but do
 * nothing.
 */
package com.landelix.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.download.DownloadManager;
import app.download.DownloadTask;
import app.install2.AppInstaller;
import app.install2.SessionInstaller;
import app.install2.UpgradeInfoSnapshot;
import app.apisetting.util.Logger;

import com.landelix.tv.MainApplication;

public class XMDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("XMDownloadReceiver", "Action:" + action);

        Bundle bundle = intent.getExtras();
        // The content extra is the DownloadTask; broadcasts without it are ignored.
        Object content = bundle.get("content");

        if (content == null) {
            return;
        }

        String packageName = bundle.getString("package_name");

        // Downloads that belong to other packages are ignored.
        if (!packageName.equals(MainApplication.appContext.getPackageName())) {
            return;
        }

        if (action.equals("xmedia_download_download_fail_url")) {
            // a failed download URL is not handled
        } else if (action.equals("xmedia_download_complete")) {
            DownloadManager manager = DownloadManager.getInstance();
            DownloadTask task = (DownloadTask) content;
            // The task is removed even when the download failed.
            manager.removeTask(task);

            // A failed download ends in this action too; only a successful one is installed.
            if (!bundle.getBoolean("is_success")) {
                return;
            }
            if (Build.VERSION.SDK_INT < 28) {
                AppInstaller appInstaller = new AppInstaller(MainApplication.appContext);
                appInstaller.install(new UpgradeInfoSnapshot(task));
            } else {
                SessionInstaller installer = new SessionInstaller(MainApplication.appContext);
                installer.install(new UpgradeInfoSnapshot(task));
            }
        } else if (action.equals("xmedia_download_update")) {
            // progress updates are not handled
        }
    }

    /**
     * Declares no methods.
     */
    public interface DownloadListener {
    }
}
