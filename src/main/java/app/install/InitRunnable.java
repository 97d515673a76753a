/*
 * Checks whether a BootInstallService is ready to start and, if not, reposts the service's retry
 * task on its handler one second later. Readiness means a network connection and, when network
 * checks are enabled, a non-empty tenant URL. Once ready, the config task starts only if auto
 * start is enabled.
 */
package app.install;

import com.landelix.tv.MainApplication;
import com.landelix.tv.bootinstall.BootInstallService;

import app.apisetting.util.DeviceInfo;
import app.settings.SettingsStore;

public class InitRunnable implements Runnable {

    public final BootInstallService service;

    @Override
    public void run() {

        boolean isNetConnected = DeviceInfo.isNetworkConnected(service.appContext);
        if (!isNetConnected) {
            service.handler.postDelayed(service.retryTask, 1000);
            return;
        }

        // Returning right after the post keeps this check repeating every 1000 ms until a tenant
        // URL is stored.
        if (MainApplication.enableNetworkChecks) {
            if (SettingsStore.getInstance().getTenantUrl().isEmpty()) {
                service.handler.postDelayed(service.retryTask, 1000);
                return;
            }
        }
        if (MainApplication.autoStartConfig) {
            BootInstallService.startConfigTask(service);
        }
    }

    public InitRunnable(BootInstallService service) {
        super();
        this.service = service;
    }
}
