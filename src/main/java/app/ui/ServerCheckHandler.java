/*
 * Reacts to the server check result for the main activity, unless it was launched from leanback or
 * voice search. On success it resets the pending value, restarts the home ad banner's load task
 * and clears ApiInitializer's callback. On failure it queues message 38 after 5000 ms while the
 * pending value is at most 3.
 */
package app.ui;

import android.os.AsyncTask;

import app.apisetting.util.ApiInitializer;
import app.home.ad.AdBannerHolder;

import com.landelix.tv.MainActivity;

import java.util.concurrent.Executors;

public class ServerCheckHandler implements ApiInitializer.InitCallback {
    public final MainActivity activity;

    public ServerCheckHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServerCheck(boolean serverOk) {
        if (MainActivity.fromLeanback == false && MainActivity.fromVoiceSearch == false) {
            if (serverOk) {
                MainActivity.setPendingValue(activity, 0);
                AdBannerHolder adBanner = MainActivity.getHomeAd(activity);
                // cancel(true) also interrupts the old task's thread if it is mid-run, before the
                // new AdLoadTask replaces it.
                if (adBanner.loadTask != null && adBanner.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    adBanner.loadTask.cancel(true);
                }
                adBanner.loadTask = adBanner.new AdLoadTask(null);
                adBanner.loadTask.executeOnExecutor(
                        Executors.newCachedThreadPool(),
                        new Void[0]);
                ApiInitializer.getInstance().callback = null;
            } else if (MainActivity.getPendingValue(activity) <= 3) {
                activity.eventHandler.sendEmptyMessageDelayed(38, 5000);
            }
        }
    }
}
