/*
 * When run, it clears the panel's autoPlay flag and moves focus to the season menu view at
 * currentSeasonIndex.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

public class ScrollRunnable implements Runnable {

    public final VodDetailPanel player;

    public ScrollRunnable(VodDetailPanel player)
    {
        this.player=player;
    }

    @Override
    public void run() {
        player.autoPlay = false;
        ViewUtils.requestFocus(player.seasonMenuGrid.getLayoutManager().findViewByPosition(player.currentSeasonIndex));
    }
}
