/*
 * Gives focus to the grid's first attached child, making it focusable first, and does nothing when
 * the grid has no children yet. After scrolling, that child may not be the first record.
 */
package app.home2;

import android.view.View;

import com.landelix.tv.me.MeFavoritesActivity;

public class FavoritesFocusFirstRunnable implements Runnable {

    public final MeFavoritesActivity activity;

    public FavoritesFocusFirstRunnable(MeFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        View view = MeFavoritesActivity.getGridView(activity).getChildAt(0);
        if (view == null) {
            return;
        }

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
