/*
 * Loads the VOD play content list in the background and caches the result. Each start command
 * removes any pending refreshRunnable and posts it again one second later on the handler.
 * startPlaylistLoad runs queryPlayContentList on a new cached thread pool. On success the result
 * is stored in CacheManager under "StyleA_Playlist" and its contents go to ContentCache; on
 * failure refreshRunnable is posted again one minute later.
 */
package com.landelix.tv.vod.playlist;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import app.settings.CacheManager;
import app.vod.playlist.ContentCache;
import app.vod.playlist.PlaylistHandler;
import app.vod.playlist.PlaylistRefreshTask;

import com.landelix.tv.MainApplication;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.util.concurrent.Executors;

public class ATVPlaylistDataService extends Service {
    /**
     * The most recent load task; if it is still running, startPlaylistLoad cancels it before
     * starting a new one.
     */
    public PlaylistLoadTask loadTask;
    public Context context;
    @SuppressLint("HandlerLeak")
    public Handler handler = new PlaylistHandler(this);
    public Runnable refreshRunnable = new PlaylistRefreshTask(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The context is taken from MainApplication's static field, not from this service, and is
        // set again on every start command.
        context = MainApplication.appContext;
        // Removing the runnable first means several start commands within one second lead to a
        // single refresh.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    private class PlaylistLoadTask extends AsyncTask<Void, String, Object> {

        @Override
        public Object doInBackground(Void... voids) {
            XMediaVodImp vod = new XMediaVodImp();
            return vod.queryPlayContentList("vod", -1, 0);
        }

        @Override
        public void onPostExecute(Object o) {
            // A null result passes the cast and is treated as a failure by the check below.
            ReturnDefaultElement rde = (ReturnDefaultElement) o;
            // A null result, a non-zero resultCode, or missing or empty contents all count as
            // failure.
            if (rde == null || rde.resultCode != 0 || rde.contents == null || rde.contents.isEmpty()) {
                // 加载失败，一分钟后重试
                handler.postDelayed(refreshRunnable, 1000 * 60);
                return;
            }
            CacheManager.getInstance().put("StyleA_Playlist", rde);
            ContentCache.getInstance().setContents(rde.contents);
            super.onPostExecute(rde);
        }
    }

    public static void startPlaylistLoad(ATVPlaylistDataService playlistDataService) {
        // An AsyncTask can run only once, so a fresh task is always created after any running task
        // is cancelled with interruption.
        if (playlistDataService.loadTask != null && playlistDataService.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            playlistDataService.loadTask.cancel(true);
        }
        playlistDataService.loadTask = playlistDataService.new PlaylistLoadTask();
        // Each load uses its own newly created cached thread pool instead of the default AsyncTask
        // executor.
        playlistDataService.loadTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public static Handler getHandler(ATVPlaylistDataService playlistDataService) {
        return playlistDataService.handler;
    }

    public static Runnable getRefreshRunnable(ATVPlaylistDataService playlistDataService) {
        return playlistDataService.refreshRunnable;
    }

    public static Context getContext(ATVPlaylistDataService playlistDataService) {
        return playlistDataService.context;
    }
}
