/*
 * Handles upgrade messages on the handler's thread: what=0 ends the upgrade by clearing flags and
 * dismissing the dialog, what=1 installs the downloaded package, and what=2 shows progress.
 */
package app.install2;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class UpgradeHandler extends Handler {
    public final UpgradeManager manager;

    public UpgradeHandler(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what != 0) {
            if (what != 1) {
                if (what == 2) {
                    UpgradeDialog dialog = UpgradeManager.getDialog(this.manager);
                    int progress = message.arg1;
                    // Progress is drawn only while the dialog is showing, and the bar is made
                    // visible on the first update.
                    if (dialog.dialog.isShowing()) {
                        dialog.progressBar.setVisibility(View.VISIBLE);
                        dialog.progressBar.setProgress(progress);
                    }
                }
            } else {
                // Installs from the fixed download path built by UpgradeInfoSnapshot, not from the
                // message object.
                ViewUtils.installApk(UpgradeManager.getActivity(this.manager), new UpgradeInfoSnapshot(UpgradeManager.getUpgradeInfo(this.manager)));
            }
        } else {
            UpgradeManager.setChecking(this.manager, false);
            UpgradeManager.setDownloading(this.manager, false);
            UpgradeManager.getDialog(this.manager).dismiss();
        }

    }
}
