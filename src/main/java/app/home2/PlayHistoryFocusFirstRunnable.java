/*
 * Gives focus to the grid's first attached child, making it focusable first, and does nothing when
 * the grid has no children yet. After scrolling, that child may not be the first record.
 */
package app.home2;

import android.view.View;

import com.landelix.tv.me.MePlayHistoryActivity;

public class PlayHistoryFocusFirstRunnable implements Runnable {

    public final MePlayHistoryActivity activity;

    public PlayHistoryFocusFirstRunnable(MePlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        View view = MePlayHistoryActivity.getGridView(activity).getChildAt(0);
        if (view == null) {
            return;
        }

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
