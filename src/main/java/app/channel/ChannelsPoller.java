/*
 * Runs one polling check for the channels service: when the network is up and either network
 * checks are off or a tenant URL is set, it starts a channel sync; otherwise it posts the
 * service's refresh runnable to try again after 1000 ms.
 */
package app.channel;

import com.landelix.tv.ATV.ATVChannelsService;
import com.landelix.tv.MainApplication;

import app.apisetting.util.DeviceInfo;
import app.settings.SettingsStore;

public class ChannelsPoller implements Runnable {
    public final ATVChannelsService service;

    public ChannelsPoller(ATVChannelsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (DeviceInfo.isNetworkConnected(ATVChannelsService.getAppContext(service))) {
            if (!MainApplication.enableNetworkChecks || !SettingsStore.getInstance().getTenantUrl().isEmpty()) {
                ATVChannelsService.startChannelSync(service);
            } else {
                ATVChannelsService.getHandler(service).postDelayed(
                        ATVChannelsService.getRefreshRunnable(service), 1000);
            }
        } else {
            ATVChannelsService.getHandler(service).postDelayed(ATVChannelsService.getRefreshRunnable(service), 1000);
        }
    }
}
