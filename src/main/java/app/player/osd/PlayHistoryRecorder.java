/*
 * Records one play-history entry for the VodPlayer's current position, using the selected episode
 * or else the whole content as the entry's subject. It then raises two static flags so that
 * settings code and the history screen see that records changed.
 */
package app.player.osd;

import android.text.TextUtils;

import com.landelix.tv.me.MePlayHistoryActivity;
import com.tellato.xmedia.requester.XMediaRecordImp;

import app.apisetting.dialog.ApiSettingsDefaults;

public class PlayHistoryRecorder implements Runnable {
    public final VodPlayer player;

    public PlayHistoryRecorder(VodPlayer thePlayer) {
        player = thePlayer;
    }

    @Override
    public void run() {
        // Nothing is recorded until playback has a positive position.
        if (player.getPosition() <= 0) {
            return;
        }
        String contentId;
        String contentName;
        String epId = "";
        boolean hasEpisodes = player.contentInfo.episodes != null;
        // An episode index of -1 means no episode is selected. epId is the 1-based episode number,
        // so index 2 gives "3".
        if (hasEpisodes && player.episodeIndex != -1) {
            contentId = player.contentInfo.episodes.get(player.episodeIndex).contentId;
            contentName = player.contentInfo.episodes.get(player.episodeIndex).name;
            epId = String.valueOf(player.episodeIndex + 1);
        } else {
            contentId = player.contentInfo.contentId;
            contentName = player.contentInfo.name;
        }
        // The position is in whole seconds, so 999 ms gives "0". That case is skipped, just like
        // an empty title.
        String epPosition = String.valueOf(player.getPosition() / 1000);
        if (!TextUtils.isEmpty(player.title) && !epPosition.equals("0")) {
            new XMediaRecordImp().addPlayHistory(player.title, "vod", contentId, contentName, epId, epPosition, player.loading ? contentId : "");
            ApiSettingsDefaults.recordsChanged = true;
            MePlayHistoryActivity.needReload = true;
        }
    }
}
