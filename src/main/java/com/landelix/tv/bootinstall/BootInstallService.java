/*
 * Fetches a JSON list of apps from an HTTP address, compares each entry with the version already
 * installed, and queues the missing or older ones for download and install. onStartCommand
 * registers the app-info listener and posts retryTask on the shared handler after one second. When
 * a ConfigFetchTask finishes with result code 0, queueInstalls rebuilds pendingInstalls and sends
 * message 1 to the handler; any other outcome reposts retryTask two minutes later. The entries in
 * pendingInstalls carry a mode: findFirstPending picks the first entry with mode 0, installApk
 * sets INSTALL_APP, and updateInstallStatus writes a mode for each matching package.
 */
package com.landelix.tv.bootinstall;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import app.apisetting.util.DeviceInfo;
import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;
import app.dialog.ToastDialog;
import app.install.ApiResponse;
import app.install.ApiResponseTypeToken;
import app.install.AppInfo;
import app.install.AppInfoReceiverListener;
import app.install.HttpClient;
import app.install.InitRunnable;
import app.install.TypeTokenArg;
import app.install.UpdateHandler;
import app.install.UpgradeCallback;
import app.install.UpgradeThread;
import app.install2.ApkDownloader;
import app.settings.SettingsStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.landelix.tv.MainApplication;
import com.landelix.tv.receiver.XMAppInfoReceiver;
import com.tellato.xmedia.elements.ElementAppUpgradeInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class BootInstallService extends Service {

    /**
     * Null until the first successful queueInstalls. findInstallByPackage checks for null, but
     * findFirstPending and updateInstallStatus need the list to exist already.
     */
    public ArrayList<AppInfo> pendingInstalls;
    /**
     * Mode value that installApk stores on an entry it has handed to download, so
     * findFirstPending, which only takes mode 0, skips it.
     */
    public static final int INSTALL_APP = 1;

    public ApkDownloader downloader;

    /**
     * Kept so that startConfigTask can cancel a fetch that is still running before it starts a new
     * one.
     */
    public ConfigFetchTask configTask;

    private class ConfigFetchTask extends AsyncTask<Void,Void,ApiResponse> {

        @Override
        protected ApiResponse doInBackground(Void... params) {

            // Stays the empty response when getJson returns null or the MAC put fails. It becomes
            // null only when decoding or Gson parsing fails, and onPostExecute treats null as a
            // reason to retry.
            ApiResponse result = new ApiResponse();

            JSONObject object = new JSONObject();
            try {
                object.put("mac", DeviceInfo.getMacAddress());
                HttpClient client = new HttpClient("");
                // The setting "boot_install_addr" points the list elsewhere, e.g. at 127.0.0.1.
                String url = SettingsStore.prefs.getString("boot_install_addr", "https://203.0.113.10:8003/.App/XMediaTV/installs.txt");
                byte[] json = client.getJson(url);
                if(json != null){
                    TypeTokenArg tokenArg = new TypeTokenArg();
                    String body;
                    try {
                        body = new String(json, "UTF-8");

                        // The type token gives Gson the full generic ApiResponse type, so the
                        // contents list is filled with AppInfo objects instead of untyped maps.
                        Type type = new ApiResponseTypeToken(tokenArg).getType();
                        Gson gson = (new GsonBuilder()).serializeNulls().create();
                        ApiResponse parsed;
                        try {
                            parsed = gson.fromJson(body, type);
                        } catch (JsonIOException | JsonSyntaxException exception) {
                            exception.printStackTrace();
                            parsed = null;
                        }
                        result = parsed;
                    } catch (UnsupportedEncodingException exception) {
                        exception.printStackTrace();
                        result = null;
                    }
                }else{
                    Logger.error("BootInstallImp", "get http result fail.");
                }

            } catch (JSONException ex) {
                // The only checked JSONException here comes from putting the MAC into the JSON
                // object. It is logged, and the initial result is returned.
                Logger.error("BootInstallImp", "Exception:" + ex.getMessage());
            }

            return result;
        }


        @Override
        protected void onPostExecute(ApiResponse result) {
            // A null response or any result code other than 0 schedules retryTask after 120 * 1000
            // = 120000 ms, which is two minutes.
            if(result != null && result.resultCode == 0){
                queueInstalls(result.contents);
                super.onPostExecute(result);
            }else{
                handler.postDelayed(retryTask, 120 * 1000L);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (XMAppInfoReceiver.listeners != null) {
            XMAppInfoReceiver.listeners.remove(listenerImp);
        }
        super.onDestroy();
    }

    /**
     * Built together with the service and removed again in onDestroy, so the static listener list
     * does not keep holding this service.
     */
    public XMAppInfoReceiver.AppInfoListener listenerImp = new AppInfoReceiverListener(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appContext = MainApplication.appContext;
        // Removing before posting leaves only one pending retryTask even when start commands
        // arrive several times.
        handler.removeCallbacks(retryTask);
        handler.postDelayed(retryTask, 1000);

        // register the app info listener once
        XMAppInfoReceiver.AppInfoListener listener = listenerImp;
        if (XMAppInfoReceiver.listeners == null) {
            XMAppInfoReceiver.listeners = new ArrayList<>();
        }
        // The contains check stops repeated start commands from registering the same listener
        // twice.
        if (!XMAppInfoReceiver.listeners.contains(listener) && listener != null) {
            XMAppInfoReceiver.listeners.add(listener);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Linear search that returns the first entry whose package name matches, or null when nothing
     * matches or the list does not exist yet.
     */
    public static AppInfo findInstallByPackage(BootInstallService bootInstallService, String name) {
        AppInfo app = null;
        if (bootInstallService.pendingInstalls != null) {
            Iterator<AppInfo> iterator = bootInstallService.pendingInstalls.iterator();

            while(iterator.hasNext()) {
                AppInfo appDownload = iterator.next();
                if (appDownload.packageName.equals(name)) {
                    app = appDownload;
                    break;
                }
            }
        }

        return app;
    }

    /**
     * A running task is cancelled with interruption. Each call builds a new cached thread pool to
     * run the task on.
     */
    public static void startConfigTask(BootInstallService service) {
        if (service.configTask != null && service.configTask.getStatus() == AsyncTask.Status.RUNNING)
            service.configTask.cancel(true);

        service.configTask = service.new ConfigFetchTask();

        service.configTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);


    }

    public final void queueInstalls(ArrayList<AppInfo> results) {
        // The list is replaced on every call, so the modes stored on earlier entries are lost.
        this.pendingInstalls = new ArrayList<>();

        Iterator<AppInfo> iterator = results.iterator();
        while (iterator.hasNext()) {
            AppInfo i = iterator.next();
            Context context = MainApplication.appContext;
            PackageInfo info = ViewUtils.getPackageInfo(context, i.packageName);
            // installed when the present version is at least the configured one
            boolean installed = info != null
                    && (Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode) >= i.versionCode;
            if (installed) {
                Logger.debug("BootInstallService", i.packageName + " : " + i.versionCode + " already install.");
            } else {
                Logger.debug("BootInstallService", i.packageName + " : " + i.versionCode + " will install.");
                String name = i.packageName;
                // When a package appears more than once in the results, only its first entry is
                // queued.
                boolean exists = false;
                Iterator<AppInfo> pendingIterator = this.pendingInstalls.iterator();

                while(pendingIterator.hasNext()) {
                    AppInfo downloaded = pendingIterator.next();
                    if (downloaded.packageName.equals(name)) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    this.pendingInstalls.add(i);
                }
            }
        }

        // Message 1 is sent even when nothing was queued, so the handler also sees an empty list.
        this.handler.sendEmptyMessage(1);
    }

    public ToastDialog installConfig;

    @SuppressLint("HandlerLeak")
    public Handler handler = new UpdateHandler(this);

    public ApkDownloader.DownloadListener downloadListener = new UpgradeCallback(BootInstallService.this);



    /**
     * Ignores null. Creates the downloader once, deletes any old file at the package's download
     * path, copies the entry into upgrade info, marks it INSTALL_APP and starts an UpgradeThread.
     */
    public final void installApk(AppInfo app) {
        if (app == null) return;
        if(downloader == null){
            downloader = new ApkDownloader(downloadListener);
        }
        StorageUtil.deleteFile(StorageUtil.getDownloadPath(app.packageName));



        ElementAppUpgradeInfo elementAppUpgradeInfo = new ElementAppUpgradeInfo();
        elementAppUpgradeInfo.packageName = app.packageName;
        elementAppUpgradeInfo.apkUrl = app.url;
        elementAppUpgradeInfo.title = app.name;
        elementAppUpgradeInfo.versionCode = app.versionCode;
        elementAppUpgradeInfo.versionName = app.versionName;

        app.mode = INSTALL_APP;

        new UpgradeThread(BootInstallService.this, elementAppUpgradeInfo).start();
    }

    /**
     * Returns the first entry that still has mode 0, or null when every entry has a different mode
     * or the list is empty.
     */
    public static AppInfo findFirstPending(BootInstallService bootInstallService) {
        Iterator<AppInfo> iterator = bootInstallService.pendingInstalls.iterator();

        AppInfo app;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            app = iterator.next();
        } while(app.mode != 0);

        return app;
    }

    /**
     * Sets the given mode on every entry with that package name. Because queueInstalls drops
     * duplicates, that is at most one entry.
     */
    public static void updateInstallStatus(BootInstallService upgradeCallback, String updatePackage, int downloadComplete) {
        Iterator<AppInfo> iterator = upgradeCallback.pendingInstalls.iterator();

        while(iterator.hasNext()) {
            AppInfo app = iterator.next();
            if (app.packageName.equals(updatePackage)) {
                app.mode = downloadComplete;
            }
        }

    }

    /**
     * Posted by onStartCommand after one second and by onPostExecute two minutes after a failure.
     */
    public Runnable retryTask = new InitRunnable(BootInstallService.this);


}
