/*
 * Makes the wrapped view focusable, also in touch mode, before requesting focus, since a
 * non-focusable view refuses focus.
 */
package app.apisetting.util;

import android.view.View;

public final class FocusRunnable implements Runnable {
    public final View view;

    public FocusRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setFocusable(true);
        this.view.setFocusableInTouchMode(true);
        this.view.requestFocus();
    }
}
