package app.vod.detail;

import a.a.a.x;

public class ScrollRunnable implements Runnable {

    public final VodDetailPanel player;

    public ScrollRunnable(VodDetailPanel player)
    {
        this.player=player;
    }

    @Override
    public void run() {
        // autoPlay is cleared before acting on the current season's position.
        player.autoPlay = false;
        x.a(player.seasonMenuGrid.getLayoutManager().c(player.currentSeasonIndex));
    }
}
