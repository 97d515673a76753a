/*
 * Pairs a root view with its horizontal grid view; the activity argument is accepted but not
 * stored.
 */
package app.player.osd;

import android.app.Activity;
import android.view.View;

import com.landelix.tv.view.ATVHorizontalGridView;

public class EpisodeListViews {
    public View rootView;
    public ATVHorizontalGridView gridView;

    public EpisodeListViews(Activity activity, View view, ATVHorizontalGridView gridView) {
        this.rootView = view;
        this.gridView = gridView;
    }
}
