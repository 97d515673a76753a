/*
 * Runs the sampling loop for NotifyLoadPanel on the Looper of the thread that created it. Each
 * message 0 subtracts lastRxBytes from the device total, formats the result with
 * ViewUtils.formatSpeed and, while the speed text is visible, re-arms through startSpeedUpdates,
 * which also resets the baseline.
 */
package app.player.osd;

import common.view.util.ViewUtils;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the bytes received since the last sample and keeps sampling while the speed text is visible.
 */
public class SpeedHandler extends Handler {
    public final NotifyLoadPanel notifyLoadPanel;

    public SpeedHandler(NotifyLoadPanel notifyLoadPanel) {
        this.notifyLoadPanel = notifyLoadPanel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                long rxBytes = TrafficStats.getTotalRxBytes();
                // Bytes received over roughly one second: baseline 5,000,000 and current total
                // 5,250,000 give 250,000.
                long currentSpeed = rxBytes - notifyLoadPanel.lastRxBytes;
                // When the total falls below the baseline, the text is blanked and nothing is
                // rescheduled, so sampling stops.
                if (currentSpeed < 0) {
                    notifyLoadPanel.speedText.setText("");
                    return;
                }
                notifyLoadPanel.speedText.setText(ViewUtils.formatSpeed(currentSpeed));
                if (notifyLoadPanel.speedText.getVisibility() == View.VISIBLE) {
                    notifyLoadPanel.startSpeedUpdates();
                }
                break;

            default:
                break;
        }
    }
}
