/*
 * Opens the login screen from MePlayListActivity through ViewUtils.openLogin on any click,
 * whichever view was clicked.
 */
package app.home2;

import android.view.View;

import com.landelix.tv.me.MePlayListActivity;

import common.view.util.ViewUtils;

public class PlayListNavClickListener implements View.OnClickListener {

    public final MePlayListActivity activity;

    public PlayListNavClickListener(MePlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.openLogin(activity);
    }
}
