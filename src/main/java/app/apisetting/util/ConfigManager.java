/*
 * Loads server configuration and link settings into a lazily created shared instance and copies
 * selected values into SettingsStore preferences. fetchRemoteData starts ConfigQueryTask and
 * LinkInfoTask together, each querying XMediaBaseImp in the background. Their onPostExecute
 * handlers run on the main thread and update configInfo or linkInfo. After a config query,
 * BrisaViaManager.loadConfig is called, and each non-empty logo URL goes to a LogoDownloadThread,
 * which writes it through downloadFile to the app file named by enLogoFileName or zhLogoFileName.
 * The two tasks may finish in either order.
 */
package app.apisetting.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tellato.xmedia.elements.ElementConfigInfo;
import com.tellato.xmedia.elements.ElementLinkInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaBaseImp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executors;

import common.util.text.format.StringUtils;
import app.brisavia.BrisaViaManager;
import app.settings.SettingsStore;

public class ConfigManager {
    public static ConfigManager instance = null;
    public static String enLogoFileName = "en_logo";
    public static String zhLogoFileName = "zh_logo";

    /**
     * Starts as an empty object so readers see a value before the first query, and a failed query
     * leaves the previous value in place.
     */
    public ElementConfigInfo configInfo = new ElementConfigInfo();

    /**
     * Stays null until a LinkInfoTask succeeds.
     */
    public ElementLinkInfo linkInfo;

    private class ConfigQueryTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        private ConfigQueryTask() {
        }

        @Override
        public ReturnDefaultElement doInBackground(Void... voids) {
            return new XMediaBaseImp().queryConfig();
        }

        @Override
        public void onPostExecute(ReturnDefaultElement res) {
            // Only a non-null response with resultCode 0 and a sysInfo replaces configInfo and the
            // stored live and VOD durations; otherwise the earlier values are kept.
            if (!(res == null || res.resultCode != 0 || res.sysInfo == null)) {
                ConfigManager.this.configInfo = res.sysInfo;
                SettingsStore.getInstance().setLiveDuration(ConfigManager.this.configInfo.pLiveDuration);
                SettingsStore.getInstance().setVodDuration(ConfigManager.this.configInfo.pVodDuration);
            }

            if (ConfigManager.this.configInfo == null) {
                ConfigManager.this.configInfo = new ElementConfigInfo();
            } else {
                // This branch also runs after a failed query, so the current, possibly default,
                // values are written again.
                SettingsStore.getInstance().setLpStartTime(ConfigManager.this.configInfo.LPStartTime);
                StringUtils.putString(SettingsStore.prefs, "LPEndTime", ConfigManager.this.configInfo.LPEndTime);
                String dpDuration = ConfigManager.this.configInfo.DPDuration;
                if (!TextUtils.isEmpty(dpDuration)) {
                    // The minutes are stored as seconds, so "5" becomes "300"; configInfo keeps the
                    // minutes. Text that is not a number throws NumberFormatException.
                    int duration = Integer.valueOf(dpDuration).intValue() * 60;
                    dpDuration = Integer.toString(duration);
                }
                // Empty text skips the conversion and is stored unchanged.
                StringUtils.putString(SettingsStore.prefs, "DPDuration", dpDuration);
                StringUtils.putString(SettingsStore.prefs, "StandbyDuration", ConfigManager.this.configInfo.StandbyDuration);
            }
            // Called whether or not the query succeeded.
            BrisaViaManager.getInstance().loadConfig();

            // Each logo downloads on its own thread without being awaited, and its file is
            // replaced only when the server answers 200 or 206.
            if (!ConfigManager.this.configInfo.en_logo.isEmpty()) {
                new LogoDownloadThread(ConfigManager.this.configInfo.en_logo, StorageUtil.getAppFilePath(ConfigManager.enLogoFileName)).start();
            }
            if (!ConfigManager.this.configInfo.zh_logo.isEmpty()) {
                new LogoDownloadThread(ConfigManager.this.configInfo.zh_logo, StorageUtil.getAppFilePath(ConfigManager.zhLogoFileName)).start();
            }
            super.onPostExecute(res);
        }
    }

    private class LogoDownloadThread extends Thread {

        public String url = "";
        public String filePath = "";

        public LogoDownloadThread(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // The success flag from downloadFile is ignored here.
            ConfigManager.this.downloadFile(this.url, this.filePath);
            super.run();
        }
    }

    private class LinkInfoTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        private LinkInfoTask() {
        }

        @Override
        public ReturnDefaultElement doInBackground(Void... voids) {
            return new XMediaBaseImp().getLinkInfo();
        }

        @Override
        public void onPostExecute(ReturnDefaultElement res) {
            // On any failure nothing is written and linkInfo keeps its earlier value.
            if (res != null && res.resultCode == 0 && res.linkInfo != null) {
                ConfigManager.this.linkInfo = res.linkInfo;
                SettingsStore.getInstance().setTerms(ConfigManager.this.linkInfo.termsOfService);
                // commit writes the preference synchronously, on the main thread here.
                SettingsStore.prefs.edit().putString("privacy", ConfigManager.this.linkInfo.privacyRules).commit();
                SettingsStore.prefs.edit().putString("feedback", ConfigManager.this.linkInfo.feedbackUrl).commit();
                super.onPostExecute(res);
            }
        }
    }

    /**
     * Downloads the given URL into filePath, replacing any existing file.
     * Returns true only when the server answered 200 or 206 and the file was written.
     */
    public final boolean downloadFile(String url, String filePath) {
        HttpURLConnection conn = null;
        boolean downloaded;
        try {
            URL requestUrl = new URL(url);
            conn = (HttpURLConnection) requestUrl.openConnection();
            // Waits at most 10 s to connect and 30 s for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "NetFox");
            conn.connect();
            int responseCode = conn.getResponseCode();
            // 206 (partial content) is accepted like 200; any other status returns false without
            // touching the file.
            if (responseCode == 206 || responseCode == 200) {
                File targetFile = new File(filePath);
                // The existing file is removed before the body is read, so a transfer that fails
                // midway leaves only the bytes written so far.
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                targetFile.createNewFile();
                // The false arguments grant execute and read access to all users, not only the
                // owner.
                targetFile.setExecutable(true, false);
                targetFile.setReadable(true, false);
                FileOutputStream output = new FileOutputStream(targetFile);
                InputStream input = conn.getInputStream();
                // Copies in 64 KiB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[65536];
                while (true) {
                    int readCount = input.read(buffer);
                    if (readCount == -1) {
                        break;
                    }
                    output.write(buffer, 0, readCount);
                }
                output.close();
                input.close();
                downloaded = true;
            } else {
                downloaded = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (conn == null) {
                return false;
            }
            conn.disconnect();
            return false;
        } catch (IOException e2) {
            e2.printStackTrace();
            if (conn == null) {
                return false;
            }
            conn.disconnect();
            return false;
        } catch (Throwable th) {
            if (conn != null) {
                conn.disconnect();
            }
            throw th;
        }
        conn.disconnect();
        return downloaded;
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Puts back an empty object if the public field was set to null, so callers get a non-null
     * value.
     */
    public ElementConfigInfo getConfigInfo() {
        if (this.configInfo == null) {
            this.configInfo = new ElementConfigInfo();
        }
        return this.configInfo;
    }

    public void fetchRemoteData() {
        // Each task gets its own new cached pool, so both queries run at once instead of waiting
        // on AsyncTask's default serial executor.
        new ConfigQueryTask().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        new LinkInfoTask().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }
}
