/*
 * Handler that receives a playlist service but keeps no reference to it, and whose handleMessage
 * ignores every message; posted Runnables still run through normal Handler dispatch.
 */
package app.vod.playlist;

import android.os.Handler;
import android.os.Message;

import com.landelix.tv.vod.playlist.ATVPlaylistDataService;

public class PlaylistHandler extends Handler {

    public PlaylistHandler(ATVPlaylistDataService playlistService) {
    }

    @Override
    public void handleMessage(Message msg) {
    }

}
