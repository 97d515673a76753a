/*
 * Handles message 6 as a one-second network poll for an OfflineAppsDialog. While the device is
 * offline, the message re-sends itself. Once connected, it hides the owner's network tips, resets
 * the boot screen views held by the owner's presenter and restarts its auth flow. Two seconds
 * later it runs DismissRunnable to close the dialog.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

import app.apisetting.util.DeviceInfo;
import app.home.ad.AdSlotCallback;
import common.view.util.ViewUtils;

/*** 轮询处理
 */
public class PollHandler extends Handler {

    public final OfflineAppsDialog owner;

    public PollHandler(OfflineAppsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 6) {
            if (!DeviceInfo.isNetworkConnected(owner.activity)) {
                // Still offline, so message 6 is queued again in 1000 ms and the check repeats
                // until the network is connected.
                owner.handler.sendEmptyMessageDelayed(6, 1000L);
            } else {
                ViewUtils.hideView(owner.netTipsLayout);
                // owner.presenter must be an AdSlotCallback, or this cast throws
                // ClassCastException.
                AdSlotCallback presenter = (AdSlotCallback) owner.presenter;
                // 网络恢复后重置广告视图并重新加载广告: the boot screen leaves its network check
                // and restarts the auth flow, which takes over from its own 1 s network poll.
                ViewUtils.showView(presenter.owner.authText);
                ViewUtils.hideView(presenter.owner.loadLayout);
                ViewUtils.hideView(presenter.owner.netCheckLayout);
                ViewUtils.hideView(presenter.owner.serverErrorLayout);
                // Removing timeoutRunnable before startAuthFlow stops a timeout posted earlier
                // from firing during the new flow.
                presenter.owner.handler.removeCallbacks(presenter.owner.timeoutRunnable);
                presenter.owner.startAuthFlow();
                owner.handler.postDelayed(new DismissRunnable(this), 2000L);
            }
        }
    }

}
