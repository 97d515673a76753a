/*
 * Moves focus between EpisodePanel tabs on D-pad left and right key-downs. A tab's child index in
 * the title layout is its view id minus 1024. Every key-down first clears tabsFocused, and the tab
 * being left is made non-focusable before its neighbour is focused. Left on the first tab returns
 * false, so default handling may move focus elsewhere. Right on the last tab returns true, which
 * consumes the key and keeps focus there. For example, with 3 groups the last id is 1026, and
 * right from 1025 focuses child 2.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.view.KeyEvent;
import android.view.View;

public class TabKeyListener implements View.OnKeyListener {

    public final EpisodePanel owner;

    public TabKeyListener(EpisodePanel episodePanel) {
        this.owner = episodePanel;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down acts; key-ups pass through so each press moves at most one tab.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }

        EpisodePanel.setTabsFocused(owner, false);
        int newSelectedTabId = v.getId();
        // tab view ids start at 1024
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (newSelectedTabId == 1024) {
                return false;
            }
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);

            // move to previous tab
            View prevTab = EpisodePanel.getTitleLayout(owner).getChildAt(newSelectedTabId - 1024 - 1);
            ViewUtils.requestFocus(prevTab);

            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (newSelectedTabId == 1024 + EpisodePanel.getGroupCount(owner) - 1) {
                return true;
            }
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);

            // move to next tab
            View nextTab = EpisodePanel.getTitleLayout(owner).getChildAt(newSelectedTabId - 1024 + 1);
            ViewUtils.requestFocus(nextTab);

            return true;
        }

        return false;
    }
}
