/*
 * On each connectivity broadcast, shows a toast for the active network: Wi-Fi with its SSID, an
 * ethernet message for any other type, or a disconnect message when there is no active network.
 * Toasts appear only while the static showToast is true.
 */
package com.landelix.tv.receiver;

import common.view.util.ViewUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.landelix.tv.R;

public class XMNetChangeReceiver extends BroadcastReceiver {

    /**
     * Shared by all instances; while false, networks are still checked but nothing is shown.
     */
    public static boolean showToast;
    public Context context;

    /**
     * Returns true whenever an active network exists, whether or not a toast was shown, and false
     * when there is no manager or no active network.
     */
    public boolean showNetworkToast() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null) {
            return false;
        }

        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info == null) {
            return false;
        }

        if ("WIFI".equalsIgnoreCase(info.getTypeName())) {
            if (showToast) {
                String wifiStr = context.getString(R.string.network_wifi);
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ssid = wifiInfo.getSSID();
                // getSSID returns the name wrapped in double quotes when it can be decoded, so
                // "\"Home\"" becomes Home; a value without quotes is kept as it is.
                wifiStr = wifiStr + ":" + (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid);
                ViewUtils.showToast(context, wifiStr);
            }
        } else {
            if (showToast) {
                ViewUtils.showToast(context, context.getString(R.string.network_eth));
            }
        }

        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored first, because showNetworkToast reads this field.
        this.context = context;

        if (showNetworkToast()) {
            return;
        }

        if (showToast) {
            ViewUtils.showToast(this.context, this.context.getString(R.string.network_disconnect));
        }
    }
}
