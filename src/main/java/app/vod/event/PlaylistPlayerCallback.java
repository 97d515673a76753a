/*
 * Holds the playlist player activity; PlaylistPlayerHandler casts the panel's listener to this
 * type to reach it.
 */
package app.vod.event;

import app.vod.detail.PlaylistPanel;

import com.landelix.tv.vod.activity.ATVPlaylistPlayerActivity;

public class PlaylistPlayerCallback implements PlaylistPanel.PlaylistListener {
    public final ATVPlaylistPlayerActivity activity;

    public PlaylistPlayerCallback(ATVPlaylistPlayerActivity activity) {
        this.activity = activity;
    }
}
