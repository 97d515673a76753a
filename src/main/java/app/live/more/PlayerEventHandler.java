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
        // Player events update the loading view, timeshift ticking and start reporting on the
        // activity.
        switch (msg.what) {

            // Shows loading (hidden in picture-in-picture) and stops timeshift ticking until 4097
            // or 4098 turns it back on.
            case 4096:
                ATVActivityOTTLive.nextReportIndex(activity);

                if (ATVActivityOTTLive.inPictureInPicture) {
                    ATVActivityOTTLive.getLoadingView(activity).hideLoading();
                } else {
                    ATVActivityOTTLive.getLoadingView(activity).showLoading(
                        ATVActivityOTTLive.getCurrentChannel(activity) == null
                            ? ""
                            : ATVActivityOTTLive.getCurrentChannel(activity).info.channelName,
                        ""
                    );
                }

                if (ATVActivityOTTLive.isTimeShiftActive(activity)) {
                    ATVActivityOTTLive.getPlayController(activity).timeshiftTicking = false;
                }
                break;

            case 4097:
                // Cancel the pending loading message and hide the loading view
                ATVActivityOTTLive.getHandler(activity).removeMessages(19);

                ATVActivityOTTLive.getLoadingView(activity).hideLoading();

                if (ATVActivityOTTLive.isTimeShiftActive(activity)) {
                    ATVActivityOTTLive.getPlayController(activity).timeshiftTicking = true;
                }
                break;

            case 4098:
                // Expects a non-null current channel and setting panel; both are dereferenced
                // without checks.
                BrisaViaManager.getInstance().channelName =
                    ATVActivityOTTLive.getCurrentChannel(activity).info.channelName;

                ATVActivityOTTLive.getHandler(activity).removeMessages(19);

                ATVActivityOTTLive.getLoadingView(activity).hideLoading();

                ATVActivityOTTLive.getSettingPanel(activity).loadCurrentProgram();

                // In timeshift this restarts ticking and starts the reporter's timeshift timer for
                // the current channel id.
                if (ATVActivityOTTLive.isTimeShiftActive(activity)) {
                    ATVActivityOTTLive.getPlayController(activity).timeshiftTicking = true;
                    PlaybackReporter.getInstance().startTimeshiftTimer(
                        ATVActivityOTTLive.getCurrentChannel(activity).info.channelId
                    );
                }

                Logger.debug("ATVActivityOTTLive", "into prepare");

                // Report the playback start once
                if (ATVActivityOTTLive.isStartReportPending(activity)) {
                    ATVActivityOTTLive.setReported(activity,false);
                    PlaybackReporter.getInstance().onPlaybackStart(
                        ATVActivityOTTLive.isTimeShiftActive(activity),
                        ATVActivityOTTLive.getCurrentChannel(activity),
                        ATVActivityOTTLive.getProgramId(activity)
                    );
                }

                ATVActivityOTTLive.reloadChannel(activity);

                // Set on every 4098, before the controls are considered.
                ATVActivityOTTLive.isVisibleForeground = true;

                // Show player controls only if no major menus are open
                if (!ATVActivityOTTLive.getChannelsView(activity).isVisible()
                        && !ATVActivityOTTLive.getEpgView(activity).isVisible()
                        && !ATVActivityOTTLive.getMoreMenu(activity).isVisible()
                        && !ATVActivityOTTLive.getSettingPanel(activity).isReady()) {
                    ATVActivityOTTLive.getPlayController(activity).show(
                        ATVActivityOTTLive.getCurrentChannel(activity), false, false
                    );
                    ATVActivityOTTLive.getPlayController(activity).seekFocused = true;
                }

                ViewUtils.hideView(ATVActivityOTTLive.getBlackBackground(activity));
                break;

            case 4100:
                // Play the stored play URL again
                ATVActivityOTTLive.getPlayController(activity).playMode = 0;
                ATVActivityOTTLive.getHandler(activity).sendMessage(
                    ATVActivityOTTLive.getHandler(activity).obtainMessage(
                        8195, ATVActivityOTTLive.getPlayUrl(activity)
                    )
                );
                break;
        }
    }
}
