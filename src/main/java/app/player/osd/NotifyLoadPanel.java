/*
 * Loading overlay with a spinner, the episode name with an optional quality label, and for network
 * content a received-bytes readout. For network content show calls startSpeedUpdates, which stores
 * the device's total received bytes in lastRxBytes and schedules message 0 one second later.
 * SpeedHandler shows the difference from that baseline and calls startSpeedUpdates again while the
 * speed text is visible. The loop stops when hide clears pending messages or the speed text is
 * hidden.
 */
package app.player.osd;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landelix.tv.R;

public class NotifyLoadPanel {
    public Context context;

    /**
     * notify load
     */
    public TextView speedText;
    public TextView nameText;
    public LinearLayout loadLayout;
    public ProgressBar loadProgress;

    @SuppressLint("HandlerLeak")
    public Handler speedHandler = new SpeedHandler(this);

    /**
     * Baseline read from TrafficStats.getTotalRxBytes at the last sample and shared with
     * SpeedHandler.
     */
    public long lastRxBytes;

    public NotifyLoadPanel(Context context, View view) {
        this.context = context;

        loadLayout = (LinearLayout) view.findViewById(R.id.notify_load_layout);
        loadProgress = (ProgressBar) view.findViewById(R.id.notify_load_image);
        speedText = (TextView) view.findViewById(R.id.notify_load_speed);
        nameText = (TextView) view.findViewById(R.id.notify_load_name);
    }

    public void hide() {
        speedHandler.removeCallbacksAndMessages(null);
        ViewUtils.hideView(loadLayout);
        ViewUtils.hideView(loadProgress);
        speedHandler.removeMessages(0);
    }

    public void show(String episodeName, boolean isNetType) {
        // A null quality is treated as empty, and "auto" in any letter case becomes the localized
        // auto label.
        String defaultQuality = DeviceInfo.qualityName;
        if (defaultQuality == null) {
            defaultQuality = "";
        }

        if (defaultQuality.equalsIgnoreCase("auto")) {
            defaultQuality = context.getString(R.string.osd_setting_quality_auto);
        }
        if (TextUtils.isEmpty(episodeName)) {
            nameText.setText("");
            ViewUtils.hideView(nameText);
        } else {
            // For example, name "Episode 3" with quality "HD" shows "Episode 3(HD)"; with
            // hideQuality set or an empty quality it shows only "Episode 3".
            if (PlaybackState.hideQuality || TextUtils.isEmpty(defaultQuality)) {
                nameText.setText(episodeName);
            } else {
                nameText.setText(episodeName + "(" + defaultQuality + ")");
            }

            ViewUtils.showView(nameText);
        }
        if (!isNetType) {
            // Non-network content cancels any pending sample so an earlier loop cannot write into
            // the hidden text.
            speedHandler.removeMessages(0);
            speedText.setText("");
            ViewUtils.hideView(speedText);
        } else {
            // placeholder text until the first speed sample arrives
            speedText.setText("1.88 KB/s");
            // The first sample runs one second later, by which time showView below has made the
            // text visible, so the loop continues.
            startSpeedUpdates();
            ViewUtils.showView(speedText);

        }
        ViewUtils.showView(loadProgress);
        ViewUtils.showView(loadLayout);
    }

    public final void startSpeedUpdates() {
        speedHandler.removeMessages(0);
        lastRxBytes = TrafficStats.getTotalRxBytes();
        // When TrafficStats reports UNSUPPORTED, no sample is scheduled and the placeholder text
        // stays.
        if (lastRxBytes != TrafficStats.UNSUPPORTED) {
            speedHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
