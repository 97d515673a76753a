/*
 * Handles key presses that come from the home carousel: up leaves the carousel for the top bar,
 * and down hands control to the parent handler.
 */
package app.home.category;

import android.view.KeyEvent;

import app.home.carousel.CarouselListener;
import app.apisetting.util.Logger;

public class KeyNavigationListener implements CarouselListener {

    public final HomePage owner;

    public KeyNavigationListener(HomePage homePage) {
        this.owner = homePage;
    }

    @Override
    public boolean onCarouselKey(int keyCode, int position) {
        Logger.debug(HomePage.TAG, "keyCode: " + keyCode);
        Logger.debug(HomePage.TAG, "pos: " + position);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                HomePage.highlightLook(owner, false);
                HomePage.getTopBar(owner).requestFirstFocus();
                // Returns false after moving focus, so the event stays unconsumed; down returns
                // true, and other keys return false.
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                HomePage.getParentHandler(owner).sendEmptyMessage(2);
                return true;
            default:
                return false;
        }
    }
}
