/*
 * Gathers device identity and environment values used in API initialisation: a MAC address, brand,
 * model, firmware and app versions, serial number, locale and network state. getMacAddress caches
 * its result in the static macAddress field, and once that field is non-empty it returns it
 * without further lookups. The other methods return constants or read system properties, Build
 * fields or the Context on each call, and they keep no state.
 */
package app.apisetting.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import app.settings.SettingsStore;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Random;

public class DeviceInfo {
    public static String macAddress = "";

    public static String getBrand() {
        return "ACME";
    }

    /**
     * Tries sources in order and stops at the first non-empty one: ro.boot.mac, the eth0 address
     * file, the eth0 NetworkInterface, ubootenv.var.ethaddr, the ifconfig output, and finally a
     * stored or newly generated value from SettingsStore. The result is trimmed and upper-cased
     * before it is cached.
     */
    public static String getMacAddress() {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress.trim().toUpperCase();
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = SystemProperties.get("ro.boot.mac");
        }
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress.trim().toUpperCase();
        }
        try {
            // The path has no leading slash, so it resolves against the process working directory.
            // Any trailing newline in the file content is removed by the final trim.
            FileInputStream in = new FileInputStream("sys/class/net/eth0/address");
            byte[] buffer = new byte[8192];
            int byteCount = in.read(buffer);
            if (byteCount > 0) {
                macAddress = new String(buffer, 0, byteCount, "utf-8");
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(macAddress)) {
            try {
                // getByName returns null when there is no eth0, which leaves the empty string.
                // getHardwareAddress can also return null, and the exception bytesToMacString then
                // throws is caught by the inner handler.
                NetworkInterface interfaceName = NetworkInterface.getByName("eth0");
                String macAddr = "";
                if (interfaceName != null) {
                    try {
                        String mac = bytesToMacString(interfaceName.getHardwareAddress());
                        if (mac != null && !"".equals(mac)) {
                            macAddr = mac.toLowerCase();
                        }
                    } catch (Exception e2) {
                        // no readable hardware address: keep it empty
                    }
                }
                macAddress = macAddr;
            } catch (SocketException e3) {
                e3.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = SystemProperties.get("ubootenv.var.ethaddr");
        }
        if (TextUtils.isEmpty(macAddress)) {
            // Look for the HWaddr line in the output of busybox ifconfig
            String macAddr2 = "";
            try {
                Process pp = Runtime.getRuntime().exec("busybox ifconfig");
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                BufferedReader input = new BufferedReader(ir);
                String lines = "";
                try {
                    while (true) {
                        macAddr2 = input.readLine();
                        // Reading stops at the first line containing HWaddr, which stays in
                        // macAddr2, or at the end of the output, which leaves macAddr2 null. On a
                        // read error, macAddr2 becomes the concatenation of the lines read so far.
                        if (macAddr2 == null || macAddr2.contains("HWaddr")) {
                            break;
                        }
                        lines = lines + macAddr2;
                    }
                } catch (Exception ex) {
                    macAddr2 = lines;
                    ex.printStackTrace();
                } finally {
                    pp.destroy();
                    input.close();
                    pp.getErrorStream().close();
                    pp.getOutputStream().close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (macAddr2 == null) {
                macAddr2 = "";
            } else if (macAddr2.length() > 0 && macAddr2.contains("HWaddr")) {
                // Keeps the text after HWaddr up to, but not including, the last character. "eth0
                // Link encap:Ethernet HWaddr 00:11:22:33:44:55 " yields " 00:11:22:33:44:55", and
                // the final trim drops the leading space.
                macAddr2 = macAddr2.substring(macAddr2.indexOf("HWaddr") + 6, macAddr2.length() - 1);
            }
            macAddress = macAddr2;
        }
        if (TextUtils.isEmpty(macAddress)) {
            String tmpMacAddr = SettingsStore.getInstance().getMac();
            if (tmpMacAddr.isEmpty()) {
                // Builds five colon-joined pairs from A–Z and 0–9, such as "K3:9A:ZZ:07:BQ", and
                // stores them so later runs return the same value.
                tmpMacAddr = randomString(2) + ":" + randomString(2) + ":" + randomString(2) + ":" + randomString(2) + ":" + randomString(2);
                SettingsStore.getInstance().setMac(tmpMacAddr);
            }
            macAddress = tmpMacAddr;
        }
        // Stores the normalised value back, so the early return at the top reuses it on later
        // calls.
        return macAddress = macAddress.trim().toUpperCase();
    }

    public static String getFirmwareVersion() {
        // Lower-cases Build.VERSION.INCREMENTAL and removes every "v", so "V2.1.0" becomes
        // "2.1.0".
        return Build.VERSION.INCREMENTAL.toLowerCase().replace("v", "");
    }

    public static String getDeviceName() {
        return "Android TV";
    }

    public static String getDeviceModel() {
        String model = SystemProperties.get("ro.sdmc.hw.model");
        String firmwareVer = SystemProperties.get("ro.sdmc.hw.pid");
        // Uses model_pid when both properties are set, so "M1" and "42" give "M1_42". Otherwise it
        // returns the first space-separated token of Build.DISPLAY.
        return (TextUtils.isEmpty(model) || TextUtils.isEmpty(firmwareVer)) ? Build.DISPLAY.toString().split(" ")[0] : model + "_" + firmwareVer;
    }

    public static String getAppVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package gives an empty version string instead of an exception.
            return "";
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network reports CONNECTED. It returns false when the service
        // or the network list is missing, or when nothing is connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info == null) {
            return false;
        }
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public static String bytesToMacString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 makes negative bytes print as two hex digits, so (byte)-1 becomes
            // "ff". Single digits are zero-padded, and a colon follows every byte except the last.
            String temp = Integer.toHexString(bytes[i] & 255);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            if (i < bytes.length - 1) {
                temp = temp + ":";
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        String tmp = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < length; i++) {
            // nextInt(36) yields indices 0 to 35, one for each character in tmp.
            int number = random.nextInt(36);
            stringBuffer.append(tmp.charAt(number));
        }
        return stringBuffer.toString();
    }

    public static boolean isChineseLocale(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return language.endsWith("zh");
    }

    public static String getSerialNumber() {
        // Unlike ApiInitializer.getSerialNumber, returns an empty string when the property is
        // missing.
        return SystemProperties.get("ro.serialno", "");
    }
}
