/*
 * Samples received bytes once a second for LoadingOverlay and shows the rate in its speed view.
 * Sampling continues only while the overlay's root is visible.
 */
package app.live.more;

import common.view.util.ViewUtils;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

public class TrafficHandler extends Handler {
    //Loading overlay: Traffic handler
    //加载中覆盖层:流量处理程序

    public final LoadingOverlay owner;

    public TrafficHandler(LoadingOverlay ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        //刷新网速
        if (msg.what == 1) {
            // 上次采样以来接收的字节数
            long current = TrafficStats.getTotalRxBytes();
            long newValue = current - owner.lastRxBytes;
            // A drop in the device total, e.g. after a counter reset, shows the fixed default text
            // and posts no further sample.
            if (newValue < 0) {
                owner.speedView.setText("1.88 KB/s");    //出现负值时显示默认网速
            } else {
                owner.speedView.setText(ViewUtils.formatSpeed(newValue));
                if (ViewUtils.isViewVisible(owner.rootView)) {
                    owner.speedHandler.removeMessages(1);
                    owner.lastRxBytes = TrafficStats.getTotalRxBytes();
                    // UNSUPPORTED means the device cannot report traffic, so sampling stops there.
                    if (owner.lastRxBytes != TrafficStats.UNSUPPORTED) {
                        owner.speedHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        }
    }
}
