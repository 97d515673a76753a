/*
 * Shows or hides the activity's title layout from the position passed to onItemClick, and
 * onItemLongClick does nothing.
 */
package app.home2;

import android.view.View;

import com.landelix.tv.me.MeFavoritesActivity;

import player.control.ItemActionListener;
import common.view.util.ViewUtils;

public class FavoritesPageListener implements ItemActionListener {

    public final MeFavoritesActivity activity;

    public FavoritesPageListener(MeFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object obj, int position, View view) {
        // Positions 0 to 8 always show the title. From position 9 on, lists of at most 18 items
        // show it and longer lists hide it. So with 20 items, position 12 hides it and position 3
        // shows it again.
        if (position < 9) {
            if (!ViewUtils.isViewVisible(MeFavoritesActivity.getTitleLayout(activity))) {
                ViewUtils.showView(MeFavoritesActivity.getTitleLayout(activity));
            }
        } else {
            int len = 0;
            // A null item list counts as length 0, which keeps the title shown.
            if (MeFavoritesActivity.getAdapter(activity).items == null) {
                len = 0;
            } else {
                len = MeFavoritesActivity.getAdapter(activity).items.size();
            }
            if (len <= 18) {
                if (!ViewUtils.isViewVisible(MeFavoritesActivity.getTitleLayout(activity))) {
                    ViewUtils.showView(MeFavoritesActivity.getTitleLayout(activity));
                }
            } else {
                // Each show or hide call runs only when the visibility actually changes.
                if (ViewUtils.isViewVisible(MeFavoritesActivity.getTitleLayout(activity))) {
                    ViewUtils.hideView(MeFavoritesActivity.getTitleLayout(activity));
                }
            }
        }
    }

    @Override
    public void onItemLongClick(Object obj, int position, View view) {
    }
}
