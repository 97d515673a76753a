/*
 * Reacts to the detail page's playback dialog. Showing it finishes the host activity, and hiding
 * it replays the episode the episodes panel marks as playing. Retry restarts the content with the
 * pending title, and dismiss does nothing.
 */
package app.vod.event;

import common.view.util.ViewUtils;

import player.control.PlaybackControlListener;
import app.vod.detail.VodDetailPanel;

import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.ArrayList;

public class DetailDialogCallback implements PlaybackControlListener {
    public final ATVVodDetailActivity activity;

    public DetailDialogCallback(ATVVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.getHostActivity().finish();
    }

    @Override
    public void onHide() {
        if (activity.getEpisodesPanel() != null) {
            VodDetailPanel panel = activity.getEpisodesPanel();
            VodDetailPanel.EpisodeSelectListener listener = panel.listener;
            if (listener != null) {
                // The panel's playing season and episode indexes must be valid for seasonItems and
                // that season's episodes, and the listener must be an EpisodeSelectCallback for
                // the cast.
                ArrayList<ElementEpisodeInfo> episodes = panel.seasonItems.get(panel.playingSeasonIndex).seasonContent.episodes;
                int episodeIndex = panel.playingEpisodeIndex;
                ((EpisodeSelectCallback) listener).onEpisodesSelected(episodes, episodeIndex);
            }
        }
    }

    @Override
    public void onRetry() {
        ViewUtils.startPlay(activity.getHostActivity(), activity.getPendingTitle(), activity.getContentInfo(), -1, true);
    }

    @Override
    public void onDismiss() {

    }
}
