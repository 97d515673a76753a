/*
 * Coordinates an in-app upgrade: checkUpgrade queries the server in the background,
 * findLatestUpgrade picks the newest build for this package above the installed one, and a dialog
 * offers it. Retrying from the dialog starts DownloadThread, whose downloader reports back through
 * UpgradeDownloadListener. UpgradeHandler turns those reports into progress, installation or
 * teardown on the handler's thread. The checking and downloading flags are shared across these
 * classes and gate new checks and downloads, and static accessors give the helper classes access
 * to the manager's fields.
 */
package app.install2;

import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;
import app.settings2.AboutListener;
import common.view.util.ViewUtils;
import player.control.PlaybackControlListener;
import player.control.PlaybackEventMarker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.landelix.tv.R;
import com.landelix.tv.setting.SettingsActivityAbout;
import com.tellato.xmedia.elements.ElementAppUpgradeInfo;
import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.requester.XMediaAppUpgradeImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class UpgradeManager {
    public static final String TAG = "m";
    public ElementAppUpgradeInfo upgradeInfo;
    public Activity activity;
    /**
     * True from checkUpgrade until the server result arrives, or until the dialog hides or a
     * download ends.
     */
    public boolean checking = false;
    public UpgradeDialog dialog;
    public PlaybackEventMarker upgradeCallback;
    public ApkDownloader downloader;
    /**
     * True while a download started from the dialog is running; it blocks new checks and retries.
     */
    public boolean downloading = false;
    /**
     * Recorded per check; the already-latest toast appears only when this is false.
     */
    public boolean userInitiated = true;

    /**
     * Created with the manager, so it is bound to the looper of the thread that constructs it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new UpgradeHandler(this);
    public PlaybackControlListener dialogListener = new UpgradeDialogListener(this);
    public ApkDownloader.DownloadListener downloadListener = new UpgradeDownloadListener(this);

    /**
     * Queued messages with the same what are removed first, so only the newest progress or result
     * of each kind stays pending; delayMillis 0 posts at once.
     */
    public static void sendMessage(UpgradeManager manager, int what, int arg1, int arg2, Object obj, long delayMillis) {
        manager.handler.removeMessages(what);
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        manager.handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * The downloader is made once and reused. Deleting the old file first stops ApkDownloader from
     * resuming it, so each download started here begins at zero.
     */
    public static void startDownload(UpgradeManager manager) {
        if (manager.downloader == null) {
            manager.downloader = new ApkDownloader(manager.downloadListener);
        }
        StorageUtil.deleteFile(StorageUtil.getDownloadPath("xmediatv.bin"));
        new DownloadThread(manager).start();
    }

    public static void showUpgradeDialog(UpgradeManager manager, ElementAppUpgradeInfo info) {
        manager.upgradeInfo = info;
        // The second argument is the inverse of enforce; the same dialog listener serves every
        // dialog.
        manager.dialog = new UpgradeDialog(manager.activity, !info.enforce, manager.dialogListener);
        UpgradeDialog upgradeDialog = manager.dialog;
        upgradeDialog.versionText.setText(info.versionName);
        upgradeDialog.releaseNoteText.setText(info.releaseNote);
        upgradeDialog.dialog.show();
        ViewUtils.requestFocus((View) upgradeDialog.confirmButton);
    }

    /**
     * Returns null unless the result code is 0 and the list has entries. Only candidates for this
     * app's package count, and the highest versionCode above 0 wins. With candidates 5 and 7 and
     * version 6 installed, 7 is returned; with 8 installed, null.
     */
    public final ElementAppUpgradeInfo findLatestUpgrade(ReturnAppUpgradeElement element) {
        if (element != null && element.resultCode == 0) {
            ArrayList<ElementAppUpgradeInfo> versions = element.allVersion;
            if (versions != null && !versions.isEmpty()) {
                ElementAppUpgradeInfo latest = new ElementAppUpgradeInfo();
                int latestVersionCode = 0;
                for (ElementAppUpgradeInfo candidate : element.allVersion) {
                    if (!candidate.packageName.equals(this.activity.getPackageName())) {
                        continue;
                    }
                    int versionCode = candidate.versionCode;
                    if (versionCode > latestVersionCode) {
                        latest = candidate;
                        latestVersionCode = versionCode;
                    }
                }

                PackageInfo packageInfo = ViewUtils.getPackageInfo(this.activity, this.activity.getPackageName());
                int installedVersionCode;
                if (packageInfo == null) {
                    // An unreadable installed version counts as -1, below any positive candidate.
                    installedVersionCode = -1;
                } else if (Build.VERSION.SDK_INT >= 28) {
                    // The long code is cast to int, which keeps only its low 32 bits.
                    installedVersionCode = (int) packageInfo.getLongVersionCode();
                } else {
                    installedVersionCode = packageInfo.versionCode;
                }

                if (latestVersionCode > installedVersionCode) {
                    return latest;
                }
            }
        }

        return null;
    }

    public UpgradeManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignored while a check or download is running. The previous download file is removed, and a
     * fresh cached thread pool runs the query.
     */
    public void checkUpgrade(boolean userInitiated) {
        if (!this.checking && !this.downloading) {
            StorageUtil.deleteFile(StorageUtil.getDownloadPath("xmediatv.bin"));
            this.userInitiated = userInitiated;
            this.checking = true;
            (new CheckUpgradeTask()).executeOnExecutor(Executors.newCachedThreadPool(), new String[]{this.activity.getApplicationInfo().packageName});
        }

    }

    /**
     * Static accessors used by the handler, listeners and inner task to read and set the manager's
     * state.
     */
    public static ElementAppUpgradeInfo findLatestUpgradeFor(UpgradeManager manager, ReturnAppUpgradeElement element) {
        return manager.findLatestUpgrade(element);
    }

    public static boolean isDownloading(UpgradeManager manager) {
        return manager.downloading;
    }

    public static boolean setChecking(UpgradeManager manager, boolean checking) {
        manager.checking = checking;
        return checking;
    }

    public static PlaybackEventMarker getUpgradeCallback(UpgradeManager manager) {
        return manager.upgradeCallback;
    }

    public static boolean setDownloading(UpgradeManager manager, boolean downloading) {
        manager.downloading = downloading;
        return downloading;
    }

    public static ApkDownloader getDownloader(UpgradeManager manager) {
        return manager.downloader;
    }

    public static UpgradeDialog getDialog(UpgradeManager manager) {
        return manager.dialog;
    }

    public static Activity getActivity(UpgradeManager manager) {
        return manager.activity;
    }

    public static ElementAppUpgradeInfo getUpgradeInfo(UpgradeManager manager) {
        return manager.upgradeInfo;
    }

    public static boolean isUserInitiated(UpgradeManager manager) {
        return manager.userInitiated;
    }

    /**
     * Queries the server off the main thread and handles the answer in onPostExecute on the main
     * thread.
     */
    private class CheckUpgradeTask extends AsyncTask<String, Integer, Object> {

        @Override
        public Object doInBackground(String... packageNames) {
            XMediaAppUpgradeImp upgradeApi = new XMediaAppUpgradeImp();
            // Keeps the flag set during the query, as checkUpgrade already did.
            UpgradeManager.setChecking(UpgradeManager.this, true);
            return upgradeApi.checkUpgrade(packageNames[0], "");
        }

        @Override
        public void onPostExecute(Object result) {
            ReturnAppUpgradeElement element = (ReturnAppUpgradeElement) result;
            // Cleared before the result is examined, so from this point only the downloading flag
            // blocks another check.
            UpgradeManager.setChecking(UpgradeManager.this, false);
            ElementAppUpgradeInfo info = UpgradeManager.findLatestUpgradeFor(UpgradeManager.this, element);
            if (info != null) {
                Logger.debug(UpgradeManager.TAG, "showDialogUpgrade no null");
                UpgradeManager.showUpgradeDialog(UpgradeManager.this, info);
            } else {
                UpgradeManager.setDownloading(UpgradeManager.this, false);
                // The toast needs a callback that is an AboutListener; the cast fails for any
                // other PlaybackEventMarker.
                if (!UpgradeManager.isUserInitiated(UpgradeManager.this) && UpgradeManager.getUpgradeCallback(UpgradeManager.this) != null) {
                    AboutListener aboutListener = (AboutListener) UpgradeManager.getUpgradeCallback(UpgradeManager.this);
                    aboutListener.activity.toast
                            .show(aboutListener.activity.appContext.getString(R.string.already_latest_version));
                }

                super.onPostExecute(element);
            }

        }
    }
}
