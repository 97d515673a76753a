/*
 * Runnable that starts playback for the VodPlayer it holds, reading and writing that player's
 * fields directly. It either plays a ready URL with its DRM, key and AES values, or starts one of
 * the player's two inner AsyncTask requests for contentId. Any request of the same kind that is
 * still running is cancelled first, so a new run replaces a running request rather than adding to
 * it.
 */
package app.player.osd;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.player.PlayDurationReporter;
import app.apisetting.util.Logger;

import java.util.concurrent.Executors;

/**
 * Starts playback. A non-empty playUrl is played directly; otherwise the auth or preview request
 * is chosen by DeviceInfo.playEnabled. With no network, progressTask is posted again after one
 * second.
 */
public class AuthCheckTask implements Runnable {
    public final VodPlayer player;

    public AuthCheckTask(VodPlayer thePlayer) {
        player = thePlayer;
    }

    @Override
    public void run() {
        if (app.apisetting.util.DeviceInfo.isNetworkConnected(player.activity)) {
            if (!TextUtils.isEmpty(player.playUrl)) {
                player.startPlayback(player.playUrl, player.drmCode, player.keyUrl, player.aesCode);
            } else {
                if (DeviceInfo.playEnabled) {
                    String contentId = player.contentId;
                    // Cancelling happens before the contentId check, so an empty contentId still
                    // stops the old request and starts none.
                    if (player.authTask != null && player.authTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        player.authTask.cancel(true);
                    }
                    // The session ids and the duration counter are cleared before the new auth
                    // request is made, so values from the previous content are not carried over.
                    player.vodId = "";
                    player.playCode = "";
                    PlayDurationReporter.getInstance().reset();
                    Logger.debug("VodPlayer", "startAuthTask:" + contentId);
                    if (!TextUtils.isEmpty(contentId)) {
                        player.authTask = player.new AuthTask();
                        player.authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, contentId);
                    }
                } else {
                    String contentId = player.contentId;
                    if (player.previewTask != null && player.previewTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        player.previewTask.cancel(true);
                    }
                    Logger.debug("VodPlayer", "startNoAuthTask:" + contentId);
                    if (!TextUtils.isEmpty(contentId)) {
                        player.previewTask = player.new PreviewAuthTask();
                        // Preview requests run on a new cached pool created on each call. Auth
                        // requests use the shared AsyncTask pool instead.
                        player.previewTask.executeOnExecutor(Executors.newCachedThreadPool(), contentId);
                    }
                }
            }
        } else {
            // No network yet: check again in a second.
            player.eventHandler.postDelayed(player.progressTask, 1000L);
        }
    }
}
