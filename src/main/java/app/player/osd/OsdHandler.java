/*
 * Runs the OSD's deferred and cross-panel work on the UI thread, updating the shared DeviceInfo
 * state and steering the controller's VodPlayer. Message 304 refreshes the seek bar and elapsed
 * time, 305 closes the controls, settings and episode list, and 306 clears and hides the thumbnail
 * grid. 12289, 12290, 12297 and 12304 carry a scale in arg1, an ElementPlayInfo, a trackSn and a
 * VideoInfo URL. Several branches call controller.playback directly, so bind must have set it
 * before these messages arrive.
 */
package app.player.osd;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.playback.PlayerStatsDb;

import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;

/**
 * Message handler of {@link PlayerOsd}.
 */
public class OsdHandler extends Handler {
    public final PlayerOsd controller;

    @Override
    public void handleMessage(Message message) {
        // The nested ifs test the four 12xxx codes first; any other code reaches the switch, and
        // codes not listed there are ignored.
        int i = message.what;
        if (i != 12289) {
            if (i != 12290) {
                if (i != 12297) {
                    if (i != 12304) {
                        switch (i) {
                            case 304: {
                                PlayerOsd osd = this.controller;
                                VodPlayer vodPlayer = osd.playback;
                                // Skipped when there is no player or it is paused, so no refresh
                                // happens while playback is stopped.
                                if (vodPlayer != null && vodPlayer.isPlaying()) {
                                    osd.seekBar.setProgress(osd.getProgressPercent());
                                    osd.startTimeText.setText(osd.formatTime(osd.getPosition()));
                                }
                                return;
                            }
                            case 305:
                                this.controller.hideOsd();
                                this.controller.settingsPanel.hide();
                                ViewUtils.hideView(this.controller.episodePanel.rootView);
                                return;
                            case 306:
                                // Removing the adapter empties the grid before the panel is made
                                // invisible.
                                this.controller.thumbPanel.gridView.setAdapter(null);
                                this.controller.thumbPanel.rootView.setVisibility(View.INVISIBLE);
                                return;
                            default:
                                return;
                        }
                    }
                    ElementContentInfo.VideoInfo videoInfo = (ElementContentInfo.VideoInfo) message.obj;
                    VodPlayer playback = this.controller.playback;
                    String url = videoInfo.url;
                    // Without a player object the new URL is dropped; otherwise the stream
                    // restarts at the raw player position, which does not include the OSD's
                    // seekOffset.
                    if (playback.player != null) {
                        playback.pause();
                        playback.player.play(playback.rootView, url, null, playback.getPosition());
                    }
                    return;
                }
                // trackSn is stored in DeviceInfo before switchVolume is given the same value.
                DeviceInfo.trackSn = ((ElementContentInfo.VideoInfo) message.obj).trackSn;
                this.controller.playback.switchVolume(DeviceInfo.trackSn);
                return;
            }
            // The speed label goes back to 1.0X because a new stream is started below.
            this.controller.speedText = "1.0X";
            this.controller.speedButton.setText(this.controller.speedText);
            ElementPlayInfo elementPlayInfo = (ElementPlayInfo) message.obj;
            DeviceInfo.qualityName = elementPlayInfo.qualityName;
            DeviceInfo.videoCodec = elementPlayInfo.vcodec;
            PlayerOsd playerOsd = this.controller;
            // Taken before restorePlay so the new stream resumes here once ready; getPosition
            // includes any pending seekOffset, clamped to the duration.
            playerOsd.playback.pendingState = playerOsd.getPosition();
            playerOsd.playback.restorePlay(elementPlayInfo.playUrl, elementPlayInfo.signCode, elementPlayInfo.drmAuthUrl, elementPlayInfo.signCode, DeviceInfo.name, 0);
            this.controller.settingsPanel.hide();
            // Logs the change with the position in whole seconds, e.g. 95,400 ms is written as
            // "95".
            PlayerStatsDb.getInstance().insertQualityData(DeviceInfo.playCode, "0", (this.controller.getPosition() / 1000) + "", DeviceInfo.qualityName);
        } else {
            // arg1 is stored in DeviceInfo.scale before playback.showMenu is called.
            DeviceInfo.scale = message.arg1;
            this.controller.playback.showMenu();
        }
    }

    public OsdHandler(PlayerOsd playerOsd) {
        this.controller = playerOsd;
    }
}
