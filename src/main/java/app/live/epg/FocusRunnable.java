/*
 * Restores descendant focus on the owner controller's day grid and, when the grid has a fourth
 * child view, moves focus to it.
 */
package app.live.epg;

import common.view.util.ViewUtils;

import android.view.View;

public class FocusRunnable implements Runnable {
    public final EpgController owner;

    public FocusRunnable(EpgController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.dayGrid.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // getChildAt counts the grid's attached child views, not adapter positions; with fewer
        // than four children nothing is focused.
        View view = this.owner.dayGrid.getChildAt(3);
        if (view != null) {
            ViewUtils.requestFocus(view);
        }
    }
}
