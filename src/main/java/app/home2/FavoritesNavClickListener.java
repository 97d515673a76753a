/*
 * Opens the login screen from MeFavoritesActivity through ViewUtils.openLogin on any click,
 * whichever view was clicked.
 */
package app.home2;

import android.view.View;

import com.landelix.tv.me.MeFavoritesActivity;

import common.view.util.ViewUtils;

public class FavoritesNavClickListener implements View.OnClickListener {

    public final MeFavoritesActivity activity;

    public FavoritesNavClickListener(MeFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.openLogin(activity);
    }
}
