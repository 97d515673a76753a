package app.dialog;

import common.view.util.ViewUtils;

/*** 取消对话框
 */
public class DismissRunnable implements Runnable {

    public final PollHandler owner;

    public DismissRunnable(PollHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs 2000 ms after the network returns. Dismissing also cancels any further message 6
        // polls and clock updates.
        ViewUtils.showView(owner.owner.netTipsLayout);
        OfflineAppsDialog offlineDialog = owner.owner;
        if (offlineDialog.offlineDialog != null) {
            offlineDialog.offlineDialog.dismiss();
            offlineDialog.handler.removeCallbacksAndMessages(null);
        }
    }

}
