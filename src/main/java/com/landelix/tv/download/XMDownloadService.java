package com.landelix.tv.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.download.DownloadThread;

/**
 * Downloads the DownloadTask its intent carries as "content" (DownloadManager.addTask starts it),
 * each on its own thread; the Downloader reports by the xmedia_download_* broadcasts.
 */
public class XMDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new DownloadThread(this, intent).start();
        return START_NOT_STICKY;
    }
}
