/*
 * Runs install steps for a BootInstallService on the thread of this handler's looper, chosen by
 * the message code.
 */
package app.install;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;

import app.apisetting.util.StorageUtil;
import app.install2.UpgradeInfoSnapshot;

import com.landelix.tv.bootinstall.BootInstallService;
import com.tellato.xmedia.elements.ElementAppUpgradeInfo;

public class UpdateHandler extends Handler {
    public final BootInstallService service;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 moves the queue forward by installing the first pending AppInfo that
            // findFirstPending returns.
            case 1:
                AppInfo app = BootInstallService.findFirstPending(service);
                service.installApk(app);
                break;

            // Code 2 expects an ElementAppUpgradeInfo in obj; the APK path is derived from its
            // package name before installing.
            case 2:
                UpgradeInfoSnapshot upInfo = new UpgradeInfoSnapshot((ElementAppUpgradeInfo) msg.obj);
                upInfo.apkPath = StorageUtil.getDownloadPath(upInfo.packageName);

                ViewUtils.installApk(service.appContext, upInfo);
                break;
        }
    }

    public UpdateHandler(BootInstallService service) {
        super();
        this.service = service;
    }
}
