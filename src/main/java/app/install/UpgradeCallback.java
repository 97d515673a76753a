/*
 * Receives download results for app upgrades and turns them into handler messages for the
 * BootInstallService; progress reports are ignored.
 */
package app.install;

import app.install2.ApkDownloader;

import com.landelix.tv.bootinstall.BootInstallService;
import com.tellato.xmedia.elements.ElementAppUpgradeInfo;

public class UpgradeCallback implements ApkDownloader.DownloadListener {
	
	public final BootInstallService service;
	
	@Override
	public void onProgress(Object info, int currProgress, int totalProgress) {
	}

	@Override
	public void onResult(Object info, boolean isSuccess, int errorCode,
                         String errorTag) {
		if (info == null) {
			return;
		}
		ElementAppUpgradeInfo upgradeInfo = (ElementAppUpgradeInfo)info;
		// On success the package is marked with install status 2, and message 2 installs the
		// downloaded file. It is queued before message 1, so the handler sees it first.
		if (isSuccess) {
			BootInstallService.updateInstallStatus(
                    service, upgradeInfo.packageName, 2);
			service.handler.sendMessage(
                    service.handler.obtainMessage(2, info)
			);
		}
		// Sent on failure too, so one failed download does not stop the next pending install.
		service.handler.sendEmptyMessage(1);
	}

	public UpgradeCallback(BootInstallService service) {
		super();
		this.service = service;
	}
}
