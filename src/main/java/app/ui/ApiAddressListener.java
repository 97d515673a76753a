/*
 * Takes the address entered in the API settings dialog, passes it to setAPIAddress on
 * XMediaAPIManager.newInstance(), then asks the main activity to restart.
 */
package app.ui;

import app.apisetting.dialog.ApiSettingsDialog;

import com.landelix.tv.MainActivity;
import com.tellato.xmedia.acpi.XMediaAPIManager;

public class ApiAddressListener implements ApiSettingsDialog.Callback {
    public final MainActivity activity;

    public ApiAddressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressEntered(String address) {
        XMediaAPIManager.newInstance().setAPIAddress(address);
        MainActivity.triggerRestart(activity);
    }
}
