/*
 * Routes messages to a BaseActivity: code 1 triggers refreshReservations on it, and any other code
 * is ignored.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import com.landelix.tv.BaseActivity;

public class ActivityHandler extends Handler {
    public final BaseActivity activity;

    public ActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            BaseActivity.refreshReservations(activity);
        }
    }
}
