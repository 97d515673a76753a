/*
 * Maps player state codes to loading, timeshift and control-panel changes on the live activity.
 * Code 4096 shows loading, 4097 hides it, 4098 handles a prepared stream, and 4100 replays
 * curPlayUrl by posting 8195 to activity.mHandler. In timeshift mode,
 * controlPanel.timeshiftTicking is false while loading and becomes true again on 4097 or 4098.
 */
package app.live.more;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;

import app.apisetting.util.Logger;
import app.brisavia.BrisaViaManager;

import com.landelix.tv.live.ATVActivityOTTLive;

public class PlayerEventHandler extends Handler {

    public final ATVActivityOTTLive activity;

    public PlayerEventHandler(ATVActivityOTTLive activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 4096:
                // watchTicks counts every 4096, also in picture-in-picture.
                activity.watchTicks++;

                // In picture-in-picture loading is hidden instead of shown; a null curChannel
                // gives an empty title.
                if (ATVActivityOTTLive.isInPip) {
                    activity.loadingOverlay.hideLoading();
                } else {
                    activity.loadingOverlay.showLoading(
                        activity.curChannel == null
                            ? ""
                            : activity.curChannel.info.channelName,
                        ""
                    );
                }

                if (activity.isTimeShift) {
                    activity.controlPanel.timeshiftTicking = false;
                }
                break;

            case 4097:
                // Cancel the pending loading message and hide the loading view
                activity.mHandler.removeMessages(19);

                activity.loadingOverlay.hideLoading();

                if (activity.isTimeShift) {
                    activity.controlPanel.timeshiftTicking = true;
                }
                break;

            // Reads curChannel.info before any null check, so a channel must be selected when 4098
            // arrives; the channel name goes to the manager singleton's message field.
            case 4098:
                BrisaViaManager.getInstance().message =
                    activity.curChannel.info.channelName;

                activity.mHandler.removeMessages(19);

                activity.loadingOverlay.hideLoading();

                activity.settingsOsd.hide();

                if (activity.isTimeShift) {
                    activity.controlPanel.timeshiftTicking = true;
                    PlaybackReporter.getInstance().startTimeshiftTimer(
                        activity.curChannel.info.channelId
                    );
                }

                Logger.debug("ATVActivityOTTLive", "into prepare");

                // Report the playback start once
                if (activity.isReported) {
                    // Cleared before reporting, so repeated 4098 messages report the start only
                    // once until isReported is set true again.
                    activity.isReported = false;
                    PlaybackReporter.getInstance().onPlaybackStart(
                        activity.isTimeShift,
                        activity.curChannel,
                        activity.contentCode
                    );
                }

                activity.updateTimeShiftStatus();

                // Static, so the flag is shared by every instance of the activity and set again on
                // each prepare.
                ATVActivityOTTLive.isVisibleForeground = true;

                // Show player controls only if no major menus are open
                if (!activity.channelPanel.isVisible()
                        && !activity.epgController.isRootVisible()
                        && !activity.morePanel.isVisible()
                        && !activity.settingsOsd.isShown()) {
                    // Controls appear, with seek focus, only when none of the four panels is
                    // visible; blackBg is hidden in every case.
                    activity.controlPanel.show(
                        activity.curChannel, false, false
                    );
                    activity.controlPanel.seekFocused = true;
                }

                ViewUtils.hideView(activity.blackBg);
                break;

            case 4100:
                // Play the stored play URL again
                activity.controlPanel.playMode = 0;
                activity.mHandler.sendMessage(
                    activity.mHandler.obtainMessage(
                        8195, activity.curPlayUrl
                    )
                );
                break;
        }
    }
}
