/*
 * Closes MePlayListActivity through finish() whenever a view using this listener is clicked,
 * whichever view it is.
 */
package app.home2;

import android.view.View;

import com.landelix.tv.me.MePlayListActivity;

public class PlayListFinishClickListener implements View.OnClickListener {

    public final MePlayListActivity activity;

    public PlayListFinishClickListener(MePlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
