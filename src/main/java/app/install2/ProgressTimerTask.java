package app.install2;

import java.util.TimerTask;

/**
 * Run every second while an upgrade downloads: tells the downloader's listener the percent done
 * and the speed in KB/s since the last run.
 */
public class ProgressTimerTask extends TimerTask {
    public final ApkDownloader downloader;

    public ProgressTimerTask(ApkDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        int speed = (int) ((downloader.downloadedBytes - downloader.lastBytes) / 1000);
        int percent = (int) (downloader.downloadedBytes * 100.0 / downloader.contentLength);
        downloader.listener.onProgress(downloader.upgradeInfo, percent, speed);
        downloader.lastBytes = downloader.downloadedBytes;
    }
}
