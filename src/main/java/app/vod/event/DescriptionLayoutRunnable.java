/*
 * Checks the detail description once it has been laid out, since getLineCount needs layout;
 * DetailHandler posts this runnable on the TextView. Ten lines or fewer keep navigation unlocked.
 * Longer text locks navigation and becomes a focused, scrollable view whose scrollbar does not
 * fade, so the remote can scroll it.
 */
package app.vod.event;

import common.view.util.ViewUtils;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.landelix.tv.vod.activity.ATVVodDetailActivity;

public class DescriptionLayoutRunnable implements Runnable {
    public final DetailHandler detailHandler;
    public final TextView description;

    public DescriptionLayoutRunnable(DetailHandler detailHandler, TextView description) {
        this.detailHandler = detailHandler;
        this.description = description;
    }

    @Override
    public void run() {
        if (description.getLineCount() <= 10) {
            detailHandler.activity.setNavigationLocked(false);
            return;
        }
        detailHandler.activity.setNavigationLocked(true);
        description.setMovementMethod(ScrollingMovementMethod.getInstance());
        description.setScrollbarFadingEnabled(false);
        description.setFocusable(true);
        ViewUtils.requestFocus(description);
    }
}
