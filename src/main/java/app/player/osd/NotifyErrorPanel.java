/*
 * Shows a playback error message over the player and, while the retry area is visible, turns a
 * D-pad center press into message 4112 on the supplied handler. All views are found through the
 * activity, not through container, so they must be present in the activity's layout. show reveals
 * container before the error layout and moves focus to retry only when asked; hide hides both.
 */
package app.player.osd;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;

public class NotifyErrorPanel {
    public Activity activity;
    public View container;
    public Handler eventHandler;

    /**
     * error panel
     */
    public TextView messageText;
    public LinearLayout errorLayout;
    public LinearLayout retryLayout;

    public NotifyErrorPanel(Activity activity, View container, Handler eventHandler) {
        this.activity = activity;
        this.container = container;
        this.eventHandler = eventHandler;

        errorLayout = (LinearLayout) activity.findViewById(R.id.notify_error_layout);
        retryLayout = (LinearLayout) activity.findViewById(R.id.notify_error_retry);
        ThemeUtils.applyButtonBackground(retryLayout);
        messageText = (TextView) activity.findViewById(R.id.notify_error_message);
    }

    public void hide() {
        ViewUtils.hideView(errorLayout);
        ViewUtils.hideView(container);
    }

    public void show(final String errorMessage, final boolean showRetry) {
        if (errorMessage != null && !errorMessage.isEmpty()) {
            // A non-empty message is appended directly after the vod_play_error text; a null or
            // empty message shows vod_play_fail alone.
            messageText.setText(activity.getString(R.string.vod_play_error) + errorMessage);
        } else {
            messageText.setText(activity.getString(R.string.vod_play_fail));
        }
        ViewUtils.showView(container);
        ViewUtils.showView(errorLayout);
        if (showRetry)
            ViewUtils.requestFocus(retryLayout);
    }

    public boolean handleKeyPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // Both the error layout and the retry area must be visible; otherwise false is
            // returned so the key continues to other handlers.
            if (ViewUtils.isViewVisible(errorLayout) && ViewUtils.isViewVisible(retryLayout)) {
                eventHandler.sendEmptyMessage(4112);
                return true;
            }
        }
        return false;
    }

    public boolean isShowing() {
        return ViewUtils.isViewVisible(errorLayout);
    }
}
