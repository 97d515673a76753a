/*
 * Forwards downloader callbacks to the manager's handler, turning progress into what=2 messages
 * and results into install or failure messages.
 */
package app.install2;

public class UpgradeDownloadListener implements ApkDownloader.DownloadListener {
    public final UpgradeManager manager;

    public UpgradeDownloadListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(Object info, int progress, int extra) {
        UpgradeManager.sendMessage(this.manager, 2, progress, 0, null, 0L);
    }

    @Override
    public void onResult(Object info, boolean success, int errorCode, String message) {
        // Results without upgrade info are ignored. On success the flags are cleared and the
        // dialog closed, then installation is queued as what=1 after 500 ms; on failure what=0
        // carries the error code and message.
        if (info != null) {
            if (success) {
                UpgradeManager.setChecking(this.manager, false);
                UpgradeManager.setDownloading(this.manager, false);
                UpgradeManager.getDialog(this.manager).dismiss();
                UpgradeManager.sendMessage(this.manager, 1, 0, 0, info, 500L);
            } else {
                UpgradeManager.sendMessage(this.manager, 0, errorCode, 0, message, 0L);
            }
        }

    }
}
