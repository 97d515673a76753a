/*
 * Sets up three API clients (main, ad and DMS) from stored settings and device details, and runs
 * an asynchronous ad-API check whose outcome goes to a callback. initApis first normalises the
 * stored pipe-separated address lists and the selected addresses in SettingsStore. It then passes
 * the selected addresses and the device identity to each manager's initAPI. startAdInit runs an
 * AdInitTask off the main thread, and its result reaches callback, which must be a
 * ServerCheckHandler because onPostExecute casts to it.
 */
package app.apisetting.util;

import common.view.util.ViewUtils;

import android.os.AsyncTask;
import android.os.SystemProperties;
import android.text.TextUtils;

import app.settings.SettingsStore;
import app.ui.ServerCheckHandler;

import com.landelix.tv.MainApplication;
import com.tellato.xmedia.acpi.ADApiManager;
import com.tellato.xmedia.acpi.DMSApiManager;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.requester.ADXMediaADImp;

import java.util.concurrent.Executors;

public class ApiInitializer {
    public static ApiInitializer instance;
    public InitCallback callback;
    public AdInitTask adTask;

    public static ApiInitializer getInstance() {
        if (instance == null) {
            instance = new ApiInitializer();
        }
        return instance;
    }

    /**
     * Runs in a fixed order: the main list and address first, then the main client, then the ad
     * list and address, then the ad client, then the DMS client.
     */
    public void initApis() {
        SettingsStore settings = SettingsStore.getInstance();
        String strApiAddress = settings.getApiAddrs();
        // Only an empty list gets the default main address here, so "" becomes the default
        // address. A non-empty list that lacks it is handled by the next check, so "a" becomes
        // "a|" followed by the default.
        if (!strApiAddress.contains("https://uat-api.ott.example/") && strApiAddress.isEmpty()) {
            strApiAddress = strApiAddress + "https://uat-api.ott.example/";
        }
        if (!strApiAddress.contains("https://uat-api.ott.example/")) {
            strApiAddress = strApiAddress + "|https://uat-api.ott.example/";
        }
        String apiAddr = settings.getApiAddr();
        // This condition reduces to "stored address empty, or isApiAddrDefault false", and either
        // way the selected address is reset to the default. apiAddr still holds the value read
        // before the reset.
        if (apiAddr.isEmpty() || (!apiAddr.isEmpty() && !SettingsStore.getInstance().isApiAddrDefault())) {
            settings.setApiAddr("https://uat-api.ott.example/");
        }
        String apiAddrs = strApiAddress;
        // Appends the previously stored address to the list when it is absent, so a custom address
        // stays listed after the reset. An empty apiAddr is contained in any string, so it adds
        // nothing.
        if (!strApiAddress.contains(apiAddr)) {
            apiAddrs = strApiAddress + "|" + apiAddr;
        }
        SettingsStore.getInstance().setApiAddrs(apiAddrs);
        // Read back after the possible reset, so initAPI receives the default address whenever the
        // reset ran.
        String newApiAddr = settings.getApiAddr();
        XMediaAPIManager apiManager = XMediaAPIManager.newInstance();
        // The main client gets the tenant URL in three argument slots and a trailing true that the
        // DMS call below does not pass.
        apiManager.initAPI(newApiAddr, DeviceInfo.getMacAddress(), "tv", "", DeviceInfo.getAppVersion(MainApplication.appContext), DeviceInfo.getDeviceName(), DeviceInfo.getDeviceModel(), DeviceInfo.getBrand(), DeviceInfo.getFirmwareVersion(), getSerialNumber(), MainApplication.useNewPlayer, settings.getToken(), ViewUtils.getClientParam(), DeviceInfo.getDeviceModel(), settings.getTenantUrl(), settings.getTenantUrl(), settings.getTenantUrl(), true);
        // The spare and DMS addresses come from "spare_api_addr" and "dms_api_addr" when set.
        apiManager.setSpareApiAddress(SettingsStore.prefs.getString("spare_api_addr", "https://uat-api.ott.example/"));
        SettingsStore adSettings = SettingsStore.getInstance();
        String adApiAddr = adSettings.getAdApiAddrs();
        // The ad list is normalised the same way, except that a non-empty list lacking the default
        // ad address is left as it is.
        if (!adApiAddr.contains("https://uat-adapi.ott.example/v1/") && adApiAddr.isEmpty()) {
            adApiAddr = adApiAddr + "https://uat-adapi.ott.example/v1/";
        }
        String adApiAddre = adSettings.getAdApiAddr();
        // As with the main address, the ad address is reset to the default when it is empty or not
        // flagged as default. adApiAddre keeps the earlier value for the list merge below.
        if (adApiAddre.isEmpty() || (!adApiAddre.isEmpty() && !SettingsStore.getInstance().isAdApiAddrDefault())) {
            adSettings.setAdApiAddr("https://uat-adapi.ott.example/v1/");
        }
        String adApiAddres = adApiAddr;
        if (!adApiAddr.contains(adApiAddre)) {
            adApiAddres = adApiAddr + "|" + adApiAddre;
        }
        SettingsStore.getInstance().setAdApiAddrs(adApiAddres);
        ADApiManager.newInstance().initAPI(adSettings.getAdApiAddr(), DeviceInfo.getMacAddress(), "tv", "", DeviceInfo.getAppVersion(MainApplication.appContext), MainApplication.useNewPlayer, adSettings.getToken(), ViewUtils.getClientParam(), DeviceInfo.getDeviceModel(), SettingsStore.getInstance().getTenantUrl());
        DMSApiManager dmsManager = DMSApiManager.newInstance();
        SettingsStore dmsSettings = SettingsStore.getInstance();
        // The DMS address comes from preferences with its own default, while the token and tenant
        // URL come from the same settings as the other clients.
        dmsManager.initAPI(SettingsStore.prefs.getString("dms_api_addr", "https://uat-api.ott.example/collection/v1/"), DeviceInfo.getMacAddress(), "tv", "", DeviceInfo.getAppVersion(MainApplication.appContext), DeviceInfo.getDeviceName(), DeviceInfo.getDeviceModel(), DeviceInfo.getBrand(), DeviceInfo.getFirmwareVersion(), getSerialNumber(), MainApplication.useNewPlayer, dmsSettings.getToken(), ViewUtils.getClientParam(), DeviceInfo.getDeviceModel(), dmsSettings.getTenantUrl(), dmsSettings.getTenantUrl(), dmsSettings.getTenantUrl());
    }

    public final String getSerialNumber() {
        String serialNumber = SystemProperties.get("ro.serialno");
        // Falls back to a fixed constant serial when the ro.serialno property is empty.
        return TextUtils.isEmpty(serialNumber) ? "112233445566" : serialNumber;
    }

    public void startAdInit() {
        // A running task is cancelled with interruption before a new one replaces it. A pending or
        // finished task is simply dropped, so adTask only ever refers to the newest task.
        if (this.adTask != null && this.adTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.adTask.cancel(true);
        }
        this.adTask = new AdInitTask();
        // Each call creates a new cached thread pool just for this task.
        this.adTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    /**
     * Receives the outcome of the ad-API check: true when initADApi returned result code 0, false
     * for any other code.
     */
    public interface InitCallback {
        void onServerCheck(boolean serverOk);
    }

    private class AdInitTask extends AsyncTask<Void, Void, ReturnADElement> {
        private AdInitTask() {
        }

        @Override
        public ReturnADElement doInBackground(Void... unused) {
            // Returns null only if the task was cancelled first. A cancelled AsyncTask receives
            // onCancelled instead of onPostExecute, so that null never reaches the resultCode
            // check.
            return isCancelled() ? null : new ADXMediaADImp().initADApi();
        }

        @Override
        public void onPostExecute(ReturnADElement res) {
            super.onPostExecute(res);
            // Result code 0 reports the server as reachable, and any other code reports it as
            // unreachable. When no callback is set, nothing is reported.
            if (res.resultCode == 0) {
                if (ApiInitializer.this.callback != null) {
                    ((ServerCheckHandler) ApiInitializer.this.callback).onServerCheck(true);
                    return;
                }
                return;
            }
            if (ApiInitializer.this.callback != null) {
                ((ServerCheckHandler) ApiInitializer.this.callback).onServerCheck(false);
            }
        }
    }
}
