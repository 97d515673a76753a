/*
 * Waits for network and configuration before starting ChannelDataService's loading. While offline,
 * or while network checks are on and no tenant URL is set, it re-posts itself every second.
 * Otherwise it schedules messages 0, 1 and 2 for the service's handler.
 */
package app.live.task;

import app.apisetting.util.DeviceInfo;
import app.settings.SettingsStore;

import com.landelix.tv.MainApplication;
import com.landelix.tv.live.data.ChannelDataService;

public class PollRunnable implements Runnable {

    public final ChannelDataService service;

    public PollRunnable(ChannelDataService channelDataService) {
        this.service = channelDataService;
    }

    @Override
    public void run() {
        if (!DeviceInfo.isNetworkConnected(ChannelDataService.getContext(this.service))) {
            ChannelDataService.getHandler(this.service).postDelayed(ChannelDataService.getPollRunnable(this.service), 1000);
        } else if (!MainApplication.enableNetworkChecks || !SettingsStore.getInstance().getTenantUrl().isEmpty()) {
            // Delays of 1000, 1500 and 2000 ms make ServiceHandler start the three tasks in order,
            // half a second apart.
            ChannelDataService.getHandler(this.service).sendEmptyMessageDelayed(0, 1000);
            ChannelDataService.getHandler(this.service).sendEmptyMessageDelayed(1, 1500);
            ChannelDataService.getHandler(this.service).sendEmptyMessageDelayed(2, 2000);
        } else {
            ChannelDataService.getHandler(this.service).postDelayed(ChannelDataService.getPollRunnable(this.service), 1000);
        }
    }
}
