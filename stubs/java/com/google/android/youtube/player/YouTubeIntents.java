// Stand-in for the YouTube player API's YouTubeIntents (no registry here serves that API): intents
// that open a channel or play a playlist, as VIEW intents on its web address, which the YouTube
// app (or else a browser) takes.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeIntents {

    private YouTubeIntents() {
    }

    public static Intent createChannelIntent(Context context, String channelId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/" + Uri.encode(channelId)));
    }

    public static Intent createPlayPlaylistIntent(Context context, String playlistId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=" + Uri.encode(playlistId)));
    }
}
