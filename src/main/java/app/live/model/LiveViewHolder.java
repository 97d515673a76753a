/*
 * Pairs a view with a player controller built on it. The controller receives this holder's
 * PlayerMessageHandler, which exists already because field initialisers run before the constructor
 * body.
 */
package app.live.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.player.TencentPlayer;

public class LiveViewHolder {
    public View view;
    public TencentPlayer playerController;
    public String title = "";
    @SuppressLint("HandlerLeak")
    public Handler handler = new PlayerMessageHandler(this);

    public LiveViewHolder(Activity activity, View view) {
        this.view = view;
        this.playerController = new TencentPlayer(activity, view, handler);
    }
}
