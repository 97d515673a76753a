/*
 * Closes MeFavoritesActivity through finish() whenever a view using this listener is clicked,
 * whichever view it is.
 */
package app.home2;

import android.view.View;

import com.landelix.tv.me.MeFavoritesActivity;

public class FavoritesFinishClickListener implements View.OnClickListener {

    public final MeFavoritesActivity activity;

    public FavoritesFinishClickListener(MeFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
