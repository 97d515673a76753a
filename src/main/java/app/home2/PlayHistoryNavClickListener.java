/*
 * Opens the login screen from MePlayHistoryActivity through ViewUtils.openLogin on any click,
 * whichever view was clicked.
 */
package app.home2;

import android.view.View;

import com.landelix.tv.me.MePlayHistoryActivity;

import common.view.util.ViewUtils;

public class PlayHistoryNavClickListener implements View.OnClickListener {

    public final MePlayHistoryActivity activity;

    public PlayHistoryNavClickListener(MePlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.openLogin(activity);
    }
}
