/*
 * Moves focus to the login button of MeFavoritesActivity when run; view calls like this belong on
 * the UI thread.
 */
package app.home2;

import com.landelix.tv.me.MeFavoritesActivity;

public class FavoritesFocusRunnable implements Runnable {

    public final MeFavoritesActivity activity;

    public FavoritesFocusRunnable(MeFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MeFavoritesActivity.getLoginButton(activity).requestFocus();
    }
}
