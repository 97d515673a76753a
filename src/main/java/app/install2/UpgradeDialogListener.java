/*
 * Reacts to the upgrade dialog: hiding it clears the manager's checking and downloading flags, and
 * a retry starts a download unless one is already running.
 */
package app.install2;

import player.control.PlaybackControlListener;

public class UpgradeDialogListener implements PlaybackControlListener {
    public final UpgradeManager manager;

    public UpgradeDialogListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onHide() {
        UpgradeManager.setDownloading(this.manager, false);
        UpgradeManager.setChecking(this.manager, false);
    }

    @Override
    public void onRetry() {
        // The flag is set first so repeated retries start no second thread; progress is set to 1
        // before the download begins.
        if (!UpgradeManager.isDownloading(this.manager)) {
            UpgradeManager.setDownloading(this.manager, true);
            UpgradeManager.sendMessage(this.manager, 2, 1, 0, null, 0L);
            UpgradeManager.startDownload(this.manager);
        }

    }

    @Override
    public void onShow() {
    }
}
