package app.install;

import com.landelix.tv.MainApplication;
import com.landelix.tv.bootinstall.BootInstallService;

import app.apisetting.util.DeviceInfo;
import app.settings.SettingsStore;

public class InitRunnable implements Runnable {

    public final BootInstallService service;

    @Override
    public void run() {

        boolean isNetConnected = DeviceInfo.isNetworkConnected(BootInstallService.getAppContext(service));
        if (!isNetConnected) {
            BootInstallService.getHandler(service)
                    .postDelayed(BootInstallService.getRetryTask(service), 1000);
            return;
        }

        if (MainApplication.enableNetworkChecks) {
            if (SettingsStore.getInstance().getTenantUrl().isEmpty()) {
                BootInstallService.getHandler(service).postDelayed(
                        BootInstallService.getRetryTask(service), 1000);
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
