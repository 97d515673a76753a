package app.vod.event;

import com.landelix.tv.vod.activity.ATVVodPlayerActivity;

import player.control.PlaybackControlListener;

/**
 * Play state -1 means no pending choice. On retry, 1 routes to purchase (12291) and 0 routes to
 * login (12293).
 */
public class PlayerDialogListener implements PlaybackControlListener {
    public final ATVVodPlayerActivity activity;

    public PlayerDialogListener(ATVVodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        // Hiding the dialog ends the whole activity.
        ATVVodPlayerActivity.setPlayState(activity, -1);
        activity.finish();
    }

    @Override
    public void onRetry() {
        if (ATVVodPlayerActivity.getPlayState(activity) == 1) {
            ATVVodPlayerActivity.getHandler(activity).sendEmptyMessage(12291);
        } else if (ATVVodPlayerActivity.getPlayState(activity) == 0) {
            ATVVodPlayerActivity.getHandler(activity).sendEmptyMessage(12293);
        }

        // Reset after dispatch, so a second retry sends nothing.
        ATVVodPlayerActivity.setPlayState(activity, -1);
        ATVVodPlayerActivity.getDialog(activity).dismiss();
    }

    @Override
    public void onDismiss() {
        ATVVodPlayerActivity.setPlayState(activity, -1);
    }
}
