/*
 * Starts playback from LiveExoPlayer's stored url and DRM fields, first building a PlayerWrapper
 * with the shared event listener when the previous one was released.
 */
package app.liveplayer;

import app.player.PlayerWrapper;

public class StartPlayRunnable implements Runnable {

    public final LiveExoPlayer controller;

    public StartPlayRunnable(LiveExoPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if ( controller.player == null ) {
            controller.player = new PlayerWrapper(controller.activity, controller.videoView);
            controller.player.eventListener = controller.playerListener;
        }

        controller.player.startPlay(controller.url,
                controller.drmCode,
                controller.keyUrl,
                "");
    }
}
