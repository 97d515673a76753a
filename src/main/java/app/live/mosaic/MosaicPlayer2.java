/*
 * Plays one mosaic stream through a TencentPlayer and keeps the mute flag that PlayerHandler2
 * applies when the player reports back.
 */
package app.live.mosaic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.apisetting.util.Logger;
import app.player.TencentPlayer;

public class MosaicPlayer2 {

    public TencentPlayer playerView;

    public boolean mute = true;

    public String url = "";

    @SuppressLint("HandlerLeak")
    public Handler handler = new PlayerHandler2(MosaicPlayer2.this);

    public MosaicPlayer2(Activity activity, View skinView) {

        this.playerView = new TencentPlayer(activity, skinView, handler);
    }

    public void play(String url, boolean mute) {
        Logger.debug("MosaicPlayer", "startPlay:"+url);
        // A null or empty url returns early, leaving the previous url and mute flag in place.
        if ( TextUtils.isEmpty(url) ) return;

        this.mute = mute;

        this.url = url;

        this.playerView.play(this.url, true);
    }
}
