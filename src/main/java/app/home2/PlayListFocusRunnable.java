package app.home2;

import com.landelix.tv.me.MePlayListActivity;

public class PlayListFocusRunnable implements Runnable {

    public final MePlayListActivity activity;

    public PlayListFocusRunnable(MePlayListActivity activity) {
        this.activity = activity;
    }

    /**
     * Focuses the login sure button; must run on the UI thread.
     */
    @Override
    public void run() {
        activity.loginSureButton.requestFocus();
    }
}
