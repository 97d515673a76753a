/*
 * Switches playback when an episode item is clicked, using the item's view id as its episode
 * index; clicking the episode that is already current does nothing.
 */
package app.player.osd;

import android.view.View;

public class EpisodeClickListener implements View.OnClickListener {
    public final EpisodeListPanel panel;

    @Override
    public void onClick(View v) {
        if (DeviceInfo.episodeIndex != v.getId()) {
            if (this.panel.adapter != null) {
                this.panel.adapter.notifyItemChanged(DeviceInfo.episodeIndex);
            }
            DeviceInfo.isSwitching = true;
            DeviceInfo.trialMode = false;
            this.panel.loadingLayer.playEpisode(v.getId(), 0);
            // The index is read again after playEpisode, so if that call changed it, the newly
            // current item is redrawn as well as the old one.
            if (this.panel.adapter != null) {
                this.panel.adapter.notifyItemChanged(DeviceInfo.episodeIndex);
            }
        }
    }

    public EpisodeClickListener(EpisodeListPanel episodeListPanel) {
        this.panel = episodeListPanel;
    }
}
