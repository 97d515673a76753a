/*
 * Handles season-select messages (what 0x1000, obj a VodDetailPanel.SeasonItem) for a
 * VodDetailPanel. It ignores the season already shown. Otherwise it shows that season's detail,
 * records its title and refills the episode grid from the panel's episodes-by-season map.
 */
package app.vod.detail;

import android.os.Handler;
import android.os.Message;

import com.tellato.xmedia.elements.ElementEpisodeInfo;

import java.util.ArrayList;

public class PlayMessageHandler extends Handler {

    public final VodDetailPanel owner;

    public PlayMessageHandler(VodDetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x1000) {
            VodDetailPanel.SeasonItem season = (VodDetailPanel.SeasonItem) msg.obj;
            if(season.title.equals(this.owner.title)) {
                return;
            }
            this.owner.showSeasonDetail(season);
            // title must be updated before the lookup, because the lookup is keyed by owner.title.
            // A season with no map entry keeps the old episodes.
            owner.title = season.title;
            ArrayList<ElementEpisodeInfo> episodes = this.owner.episodesBySeason.get(this.owner.title);
            if (episodes != null) {
                this.owner.episodes.clear();
                this.owner.episodes.addAll(episodes);
                if (this.owner.episodeAdapter == null) {
                    this.owner.episodeAdapter = this.owner.new EpisodeAdapter();
                    this.owner.episodeGrid.setAdapter(this.owner.episodeAdapter);
                } else {
                    this.owner.episodeAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
