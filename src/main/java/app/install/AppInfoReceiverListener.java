/*
 * Implements XMAppInfoReceiver.AppInfoListener for one BootInstallService, which it keeps in a
 * final field so the callback can reach that service.
 */
package app.install;

import com.landelix.tv.bootinstall.BootInstallService;
import com.landelix.tv.receiver.XMAppInfoReceiver;

public class AppInfoReceiverListener implements XMAppInfoReceiver.AppInfoListener {

    public final BootInstallService service;

    @Override
    public void onAppInfoReceived(String appInfo) {

    }

    public AppInfoReceiverListener(BootInstallService service) {
        super();
        this.service = service;
    }
}
