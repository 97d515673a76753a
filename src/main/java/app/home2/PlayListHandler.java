/*
 * Handles messages for MePlayListActivity: code 1000 moves focus to the activity's play button
 * through ViewUtils.requestFocus, and every other code is ignored.
 */
package app.home2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.landelix.tv.me.MePlayListActivity;

import common.view.util.ViewUtils;

public class PlayListHandler extends Handler {

    public final MePlayListActivity activity;

    public PlayListHandler(MePlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            ViewUtils.requestFocus((View) activity.playButton);
        }
    }
}
