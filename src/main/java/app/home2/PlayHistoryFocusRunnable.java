/*
 * Moves focus to the login button of MePlayHistoryActivity when run; view calls like this belong
 * on the UI thread.
 */
package app.home2;

import com.landelix.tv.me.MePlayHistoryActivity;

public class PlayHistoryFocusRunnable implements Runnable {

    public final MePlayHistoryActivity activity;

    public PlayHistoryFocusRunnable(MePlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MePlayHistoryActivity.getLoginButton(activity).requestFocus();
    }
}
