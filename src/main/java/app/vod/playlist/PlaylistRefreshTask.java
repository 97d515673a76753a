/*
 * Decides whether to start a playlist load, or when to try again, by reposting the service's
 * refresh runnable on the service's handler. Offline, or with network checks enabled and an empty
 * tenant URL, it retries after 1000 ms. Online with status disabled, it retries after 300000 ms,
 * which is five minutes. Otherwise it starts the load and posts no retry from here.
 */
package app.vod.playlist;

import android.content.Context;

import app.apisetting.util.DeviceInfo;
import app.settings.SettingsStore;

import com.landelix.tv.MainApplication;
import com.landelix.tv.vod.playlist.ATVPlaylistDataService;

public class PlaylistRefreshTask implements Runnable {
    public final ATVPlaylistDataService playlistDataService;

    public PlaylistRefreshTask(ATVPlaylistDataService dataService) {
        this.playlistDataService = dataService;
    }

    @Override
    public void run() {
        Context context = ATVPlaylistDataService.getContext(playlistDataService);

        if (DeviceInfo.isNetworkConnected(context)) {
            if (MainApplication.enableNetworkChecks) {
                // getTenantUrl is called directly, so it must not return null here.
                if (SettingsStore.getInstance().getTenantUrl().isEmpty()) {
                    // settings not ready yet, retry in a second
                    ATVPlaylistDataService.getHandler(playlistDataService).postDelayed(ATVPlaylistDataService.getRefreshRunnable(playlistDataService), 1000L);
                    return;
                }
            }

            if (SettingsStore.getInstance().isStatusEnabled()) {
                // No retry is scheduled on this path; further refreshes depend on what
                // startPlaylistLoad does.
                ATVPlaylistDataService.startPlaylistLoad(playlistDataService);
            } else {
                // Status disabled: check again after five minutes instead of once a second.
                ATVPlaylistDataService.getHandler(playlistDataService).postDelayed(ATVPlaylistDataService.getRefreshRunnable(playlistDataService), 300000L);
            }

        } else {
            // no network, retry in a second
            ATVPlaylistDataService.getHandler(playlistDataService).postDelayed(ATVPlaylistDataService.getRefreshRunnable(playlistDataService), 1000L);
        }
    }
}
