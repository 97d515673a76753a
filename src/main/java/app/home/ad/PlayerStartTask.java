/*
 * Starts playback of the player's currentUrl with three empty extra arguments. If release has set
 * the wrapper to null, it first rebuilds it and reattaches the event listener.
 */
package app.home.ad;

import app.player.PlayerWrapper;

public class PlayerStartTask implements Runnable {
    public final AdVideoPlayer player;

    public PlayerStartTask(AdVideoPlayer _player) {
        player = _player;
    }

    @Override
    public void run() {
        if (player.exoPlayer == null) {
            player.exoPlayer = new PlayerWrapper(player.activity, player.container);
            player.exoPlayer.eventListener = player.eventListener;
        }
        player.exoPlayer.startPlay(player.currentUrl, "", "", "");
    }
}
