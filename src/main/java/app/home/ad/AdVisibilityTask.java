/*
 * Performs one network check on the boot screen. When connected, it either shows the auth progress
 * and starts the auth flow or, with network checks off, starts the boot tasks directly. When
 * offline, it reposts the owner's timeoutRunnable one second later and counts the failure.
 */
package app.home.ad;

import app.apisetting.util.DeviceInfo;

import com.landelix.tv.MainApplication;

import common.view.util.ViewUtils;

public class AdVisibilityTask implements Runnable {
    public final BootController owner;

    public AdVisibilityTask(BootController _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        if (DeviceInfo.isNetworkConnected(owner.activity)) {
            if (MainApplication.enableNetworkChecks) {
                ViewUtils.hideView(owner.loadLayout);
                ViewUtils.showView(owner.authProgress);
                ViewUtils.showView(owner.authText);
                ViewUtils.showView(owner.authLayout);
                owner.startAuthFlow();
                return;
            }
            owner.startBootTasks();
            return;
        }
        owner.handler.postDelayed(owner.timeoutRunnable, 1000);
        BootController bootController = owner;
        // The post-increment compares the old value, so starting from 0 the seventh offline check
        // is the first to see 6 > 5. The network error screen then appears only if the countdown
        // is hidden, loading has not finished and no video is playing, and the count is not reset.
        // Otherwise the count starts over at 0.
        if (bootController.networkCheckCount++ > 5) {
            if (!ViewUtils.isViewVisible(owner.countdownText) && !owner.loadFinished && (!owner.videoPlaying || owner.videoFinished)) {
                ViewUtils.hideView(owner.serverErrorLayout);
                ViewUtils.showView(owner.netCheckLayout);
                ViewUtils.showView(owner.loadLayout);
                return;
            }
            owner.networkCheckCount = 0;
        }
    }
}
