/*
 * Runs the manager's downloader on its own thread, since the download blocks, always resetting the
 * URL and targeting xmediatv.bin.
 */
package app.install2;

public class DownloadThread extends Thread {
    public final UpgradeManager manager;

    public DownloadThread(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        UpgradeManager.getDownloader(this.manager).startDownload(UpgradeManager.getUpgradeInfo(this.manager), true, "xmediatv.bin");
    }
}
