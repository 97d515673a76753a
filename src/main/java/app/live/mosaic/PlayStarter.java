/*
 * Runnable posted by MosaicPlayer that creates a new player when the previous one was released,
 * reattaches the shared event listener, and starts playing the stored url, channel name and
 * program title.
 */
package app.live.mosaic;

import app.player.PlayerWrapper;

public class PlayStarter implements Runnable {
        public final MosaicPlayer owner;

        public PlayStarter(MosaicPlayer player) {
            this.owner = player;
        }

        @Override
        public void run() {
            // releasePlayer sets the player to null, so a restart builds a fresh PlayerWrapper
            // here.
            if (MosaicPlayer.getPlayer(this.owner) == null) {
                MosaicPlayer.setPlayer(this.owner, new PlayerWrapper(MosaicPlayer.getActivity(this.owner), MosaicPlayer.getContainerView(this.owner)));
                MosaicPlayer.getPlayer(this.owner).eventListener = MosaicPlayer.getEventListener(this.owner);
            }

            MosaicPlayer.getPlayer(this.owner).startPlay(MosaicPlayer.getUrl(this.owner), MosaicPlayer.getChannelName(this.owner), MosaicPlayer.getProgramTitle(this.owner), "");
        }
    }
