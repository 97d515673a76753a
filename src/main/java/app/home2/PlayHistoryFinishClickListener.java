/*
 * Closes MePlayHistoryActivity through finish() whenever a view using this listener is clicked,
 * whichever view it is.
 */
package app.home2;

import android.view.View;

import com.landelix.tv.me.MePlayHistoryActivity;

public class PlayHistoryFinishClickListener implements View.OnClickListener {

    public final MePlayHistoryActivity activity;

    public PlayHistoryFinishClickListener(MePlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
