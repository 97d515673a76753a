/*
 * Runs a single upgrade download off the calling thread by handing the upgrade info and its
 * package name to the service's downloader. As with any Thread, it can be started only once.
 */
package app.install;

import com.landelix.tv.bootinstall.BootInstallService;
import com.tellato.xmedia.elements.ElementAppUpgradeInfo;

public class UpgradeThread extends Thread {
    public final BootInstallService service;
    public final ElementAppUpgradeInfo upgradeInfo;

    public UpgradeThread(BootInstallService service,
                         ElementAppUpgradeInfo upgradeInfo) {
        super();
        this.service = service;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void run() {
        service.downloader.startDownload(
                upgradeInfo, true, upgradeInfo.packageName);
    }
}
