/*
 * Plays an episode picked in the episodes panel. It then sends message 2 through the panel's
 * parent handler, refreshes the season menu and hides the panel.
 */
package app.vod.event;

import common.view.util.ViewUtils;

import app.vod.detail.VodDetailPanel;

import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.ArrayList;

public class EpisodeSelectCallback implements VodDetailPanel.EpisodeSelectListener {
    public final ATVVodDetailActivity activity;

    public EpisodeSelectCallback(ATVVodDetailActivity activity) {
        this.activity = activity;
    }

    public void onEpisodesSelected(ArrayList<ElementEpisodeInfo> list, int episodeIndex) {
        ElementContentInfo contentInfo = activity.getContentInfo();
        // The chosen season's list replaces the content's episodes and the object is set back, so
        // startPlay receives that season with the picked index under the content id.
        contentInfo.episodes = list;
        activity.setContentInfo(contentInfo);
        ViewUtils.startPlay(activity.getHostActivity(), activity.getContentId(), activity.getContentInfo(), episodeIndex, true);
        VodDetailPanel panel = activity.getEpisodesPanel();
        panel.parentHandler.sendEmptyMessage(2);
        panel.seasonMenuAdapter.notifyDataSetChanged();
        ViewUtils.hideView(panel.rootView);
    }
}
