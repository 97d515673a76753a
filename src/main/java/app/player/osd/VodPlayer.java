/*
 * Runs video-on-demand playback for one screen: it requests play authorization from the server in
 * background tasks, picks a stream, and starts the shared PlayerWrapper. Progress and errors reach
 * the host as numbered messages on messageHandler. startVod, playEpisode and playAtSecond all stop
 * the current playback through releasePlayer and post progressTask. AuthTask.onPostExecute then
 * either hands the stream to the host for an ad first (message 4115) or calls startPlayback. While
 * AdState.adPlaying is set, auth outcomes are stored in errorCode and errorDescription, and
 * onAdComplete acts on them afterwards. State is shared through static DeviceInfo fields and the
 * RefreshManager, PlayDurationReporter, PendingReport and BrisaViaManager singletons.
 */
package app.player.osd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.apisetting.dialog.ApiSettingsDefaults;
import app.apisetting.util.Logger;
import app.dialog.ConfirmDialog;
import app.brisavia.BrisaViaManager;
import app.player.ActivityResultHandler;
import app.player.PlayDurationReporter;
import app.player.PlayInfoSelector;
import app.player.PlayerViewUtil;
import app.player.PlayerWrapper;
import app.player.RefreshManager;
import app.playback.DmsRequestManager;
import app.playback.EventConstants;
import app.playback.PendingReport;
import common.view.util.ViewUtils;
import app.vod.player.ad.AdState;
import player.control.PlaybackControlListener;

import com.google.android.exoplayer2.Player;
import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;
import com.tellato.xmedia.requester.XMediaPlayImp;

import java.io.Serializable;

public class VodPlayer {
    public Activity activity;
    public View rootView;
    public PlayerWrapper player;
    public String title = "";
    public Handler messageHandler;
    public String playUrl = "";
    public String drmCode = "";
    public String keyUrl = "";
    public String aesCode = "";
    public String contentId = "";
    public ElementContentInfo contentInfo = null;
    public ConfirmDialog stats;
    /**
     * -1 means no episode chosen yet, so playNextEpisode starts at index 0 (-1 + 1).
     */
    public int episodeIndex = -1;
    /**
     * Held in milliseconds; playEpisode and playAtSecond multiply their argument by 1000, so 90
     * becomes 90000.
     */
    public int startPosition = 0;
    public int seekOffset = 0;
    public int pendingState = 0;
    /**
     * While true, releasePlayer leaves the BrisaViaManager message and active flag in place.
     */
    public boolean switchingEpisode = false;

    /**
     * -10000 marks that no auth result has been stored yet. 0 is success; 2000, 1009 and 3000 get
     * their own handling in onAdComplete.
     */
    public int errorCode = -10000;
    public String errorDescription = "";
    /**
     * Read and reset to false by AuthTask once a playable stream is found.
     */
    public boolean adSkipped = false;
    public ActivityResultHandler callback;
    public boolean episodeSwitch = false;
    public boolean playingAd = false;

    public String vodId = "";
    public String playCode = "";
    /**
     * Written into PendingReport by reportPlayStat and reset to 0 there.
     */
    public int bufferCount = 0;
    public boolean firstPlay = true;
    public boolean loading = false;
    public boolean autoPlay = true;

    public AuthTask authTask;
    public PreviewAuthTask previewTask;
    /**
     * Posted on eventHandler by startVod and restorePlay, and removed by releasePlayer and
     * startPlayback, so at most one chain of it is queued at a time.
     */
    public Runnable progressTask = new AuthCheckTask(this);
    @SuppressLint("HandlerLeak")
    public Handler eventHandler = new ProgressHandler(this);
    public PlaybackControlListener controlListener = new PlayerDialogCallback(this);
    public Player.EventListener playerListener = new PlayerEventListener(this);
    public RefreshManager.RefreshCallback playerCallback = new EmptyPlayCallback(this);

    /**
     * Serializable so it can travel in a Bundle under the key "vodPlayInfo" with message 4115.
     */
    public static class PlayInfo implements Serializable {
        public String drmCode;
        public String url;
        public String drmAuthUrl;
        public String signCode;
    }

    public VodPlayer(Activity activity, View rootView, Handler messageHandler, ActivityResultHandler callback) {
        this.activity = activity;
        this.rootView = rootView;
        this.messageHandler = messageHandler;
        // Created once per VodPlayer and reused for every item; releasePlayer only stops it, so
        // the event listener set here stays attached.
        this.player = new PlayerWrapper(this.activity, this.rootView);
        this.player.eventListener = this.playerListener;
        this.callback = callback;
    }

    public final void startVod(String contentCode, String contentName) {
        // Runs first, so running auth tasks are cancelled and the play duration is reported before
        // the new item's fields are set.
        releasePlayer();
        DeviceInfo.name = contentName;
        // Cleared so stream details from the previous item cannot be replayed for this one.
        this.playUrl = "";
        this.drmCode = "";
        this.keyUrl = "";
        this.aesCode = "";
        this.contentId = contentCode;
        // While an ad is playing, the "will play" notice is held back; onAdComplete sends it later
        // if no auth error was stored.
        if (!AdState.adPlaying) {
            sendPlayMessage(contentName, true);
        }
        // Drops a pending message 4114 only when an episode switch is under way.
        if (DeviceInfo.isSwitching) {
            this.messageHandler.removeMessages(4114);
        }
        this.rootView.setBackgroundColor(Color.BLACK);
        // Removing before posting keeps a second copy of the task from running alongside the
        // first.
        this.eventHandler.removeCallbacks(this.progressTask);
        this.eventHandler.post(this.progressTask);
    }

    /**
     * Unlike startVod, it does not call releasePlayer or clear the stored stream fields. It only
     * stores the URL and start position and restarts progressTask.
     */
    public void restorePlay(String url, String drmCode, String drmAuthUrl, String signCode, String contentName, int playTimeMills) {
        this.playUrl = url;
        sendPlayMessage(contentName, true);
        this.startPosition = playTimeMills;
        this.eventHandler.removeCallbacks(this.progressTask);
        this.eventHandler.post(this.progressTask);
    }

    public void playAtSecond(int timeMillisecond) {
        this.episodeSwitch = true;
        // For example, 90 stores 90000. contentInfo must be set before this is called.
        this.startPosition = timeMillisecond * 1000;
        this.seekOffset = 0;
        startVod(this.contentInfo.contentId, this.contentInfo.name);
    }

    public void playEpisode(int episodeIndex, int startPositionSecond) {
        this.episodeSwitch = true;
        // Index -1 ends the screen instead of playing.
        if (episodeIndex == -1) {
            this.activity.finish();
            return;
        }
        // An empty playCode means nothing has been authorized yet, so there is no previous play to
        // report.
        if (!this.playCode.isEmpty()) {
            reportPlayStat(null);
        }
        this.autoPlay = true;
        this.playUrl = "";
        this.episodeIndex = episodeIndex;
        // Marks the new play in DeviceInfo; reportPlayStat later copies sourceType into
        // PendingReport.complete.
        DeviceInfo.sourceType = "0";
        DeviceInfo.episodeIndex = this.episodeIndex;
        this.startPosition = startPositionSecond * 1000;
        // The index must be within contentInfo.episodes, or the list lookup throws.
        ElementEpisodeInfo episodeInfo = this.contentInfo.episodes.get(episodeIndex);
        this.seekOffset = 0;
        startVod(episodeInfo.contentId, episodeInfo.name);
    }

    public boolean playNextEpisode() {
        boolean hasEpisodes = this.contentInfo != null && this.contentInfo.episodes != null && !this.contentInfo.episodes.isEmpty();
        if (!hasEpisodes) {
            return false;
        }
        int episodeCount = this.contentInfo.episodes.size();
        // With 3 episodes and episodeIndex 2, idx is 3, which is not below 3, so the method
        // returns false and nothing is played.
        int idx = this.episodeIndex + 1;
        if (idx >= episodeCount) {
            return false;
        }
        // Keeps the BrisaViaManager state that releasePlayer would otherwise clear.
        this.switchingEpisode = true;
        DeviceInfo.isSwitching = true;
        DeviceInfo.isCatchUp = false;
        playEpisode(idx, 0);
        return true;
    }

    public void releasePlayer() {
        RefreshManager refreshManager = RefreshManager.getInstance();
        refreshManager.pending = false;
        refreshManager.handler.removeMessages(0);
        // An episode switch keeps the BrisaViaManager state, as noted in playNextEpisode.
        if (!this.switchingEpisode) {
            BrisaViaManager.getInstance().message = "";
            BrisaViaManager.getInstance().active = false;
        }
        // Only a task in the RUNNING state is cancelled. Both tasks check isCancelled in
        // onPostExecute, so a cancelled task does not start playback.
        if (this.authTask != null && this.authTask.getStatus() == android.os.AsyncTask.Status.RUNNING) {
            this.authTask.cancel(true);
        }
        if (this.previewTask != null && this.previewTask.getStatus() == android.os.AsyncTask.Status.RUNNING) {
            this.previewTask.cancel(true);
        }
        this.eventHandler.removeCallbacks(this.progressTask);
        this.eventHandler.removeMessages(1);
        // The duration is reported before stop, while the reporter still holds the current item's
        // data.
        PlayDurationReporter.getInstance().reportDuration();
        if (this.player != null) {
            this.player.stop();
        }
    }

    public void setVolume(float volume) {
        if (this.player != null) {
            this.player.setVolume(volume);
        }
    }

    /**
     * Both pause and resume only toggle play-when-ready on ExoPlayer and do nothing until the
     * player has created it.
     */
    public void pause() {
        if (this.player != null && this.player.exoPlayer != null) {
            this.player.exoPlayer.setPlayWhenReady(false);
        }
    }

    public void resume() {
        if (this.player != null && this.player.exoPlayer != null) {
            this.player.exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Returns the ExoPlayer duration in milliseconds, cast to int, and 0 when there is no player.
     */
    public int getDuration() {
        if (this.player == null) {
            return 0;
        }
        long duration = 0;
        if (this.player.exoPlayer != null) {
            duration = this.player.exoPlayer.getDuration();
        }
        return (int) duration;
    }

    /**
     * The position is in milliseconds; the call is ignored when no ExoPlayer exists yet.
     */
    public void seekTo(int msec) {
        if (this.player == null) {
            return;
        }
        long position = msec;
        if (this.player.exoPlayer != null) {
            this.player.exoPlayer.seekTo(position);
        }
    }

    /**
     * Passes the string unchanged to PlayerWrapper.selectTrack.
     */
    public void switchVolume(String trackString) {
        Logger.debug("VodPlayer", "switchVol >>> " + trackString);
        if (this.player != null) {
            this.player.selectTrack(trackString);
        }
    }

    /**
     * Restarts the current content through startVod. The flag is read and cleared when the auth
     * result arrives in AuthTask.
     */
    public void setAdSkipped(boolean skip) {
        this.adSkipped = skip;
        startVod(this.contentId, DeviceInfo.name);
    }

    public void reportPlayStat(ElementScheduleInfo scheduleInfo) {
        // The live path needs a non-null scheduleInfo, because it reads its date and startTime;
        // callers passing null must not be in live mode.
        if (DeviceInfo.isLive) {
            if (EventConstants.instance == null) {
                EventConstants.instance = new EventConstants();
            }
            EventConstants.instance.endTime = Long.toString(ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
            // Position is in milliseconds, so 125400 becomes 125 elapsed seconds.
            EventConstants.instance.elapsedSeconds = getPosition() / 1000;
            EventConstants.instance.channelId = ApiSettingsDefaults.channelId;
            // The schedule date is parsed as a long and formatted as yyyy-MM-dd, then joined with
            // startTime and parsed back as yyyy-MM-dd HH:mm into milliseconds.
            EventConstants.instance.catchUpTime = Long.toString(ViewUtils.toMillis(ViewUtils.formatTime(Long.parseLong(scheduleInfo.date), "yyyy-MM-dd") + " " + scheduleInfo.startTime, "yyyy-MM-dd HH:mm"));
            // The catch-up report is sent only when a channel id is set. The shared fields are
            // then cleared so the next report cannot reuse them.
            if (!EventConstants.instance.channelId.isEmpty()) {
                DmsRequestManager.getInstance().requestCatchUpPlay(EventConstants.instance.userNo, EventConstants.instance.startTime, EventConstants.instance.endTime, EventConstants.instance.playCode, EventConstants.instance.channelId, EventConstants.instance.programId, EventConstants.instance.elapsedSeconds, EventConstants.instance.catchUpTime);
                EventConstants.instance.userNo = "";
                EventConstants.instance.startTime = "";
                EventConstants.instance.endTime = "";
                EventConstants.instance.playCode = "";
                EventConstants.instance.channelId = "";
                EventConstants.instance.programId = "";
                EventConstants.instance.catchUpTime = "";
                EventConstants.instance.elapsedSeconds = 0;
            }
        } else {
            // Fills the shared PendingReport from this player and DeviceInfo, then flush sends it.
            // All values are strings, so bufferCount and the duration count are converted.
            PendingReport.getInstance().contentId = this.contentId;
            PendingReport.getInstance().type = DeviceInfo.quality;
            PendingReport.getInstance().quality = DeviceInfo.qualityName;
            PendingReport.getInstance().complete = DeviceInfo.sourceType;
            PendingReport.getInstance().streamType = DeviceInfo.videoCodec;
            PendingReport.getInstance().bufferCount = this.bufferCount + "";
            PendingReport.getInstance().duration = Integer.toString(PlayDurationReporter.getInstance().timeCount);
            PendingReport.getInstance().playCode = this.playCode;
            PendingReport.getInstance().endTime = ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss") + "";
            PendingReport.getInstance().drmType = DeviceInfo.drmMode;
            PendingReport.getInstance().flush();
        }
        // Both paths reset these, so the next item starts counting buffering from zero.
        this.bufferCount = 0;
        this.firstPlay = true;
    }

    public void showMenu() {
        new PlayerViewUtil().adjustAspectRatio(this.activity, DeviceInfo.scale, this.player, this.rootView);
    }

    /**
     * Acts on the auth outcome stored while the ad played: 0 does nothing; 3000 shows the server
     * error; 2000 and 1009 send 4104 and 4105; -10000 sends the "will play" notice; any other code
     * sends "code:description".
     */
    public void onAdComplete() {
        Handler _handler; int msgWhat;
        Logger.debug("VodPlayer", "onADPlayComplete");
        if (this.errorCode == 0) {
            return;
        } else if (this.errorCode != 3000) {
            if (this.errorCode == 2000) {
                _handler = this.messageHandler;
                msgWhat = 4104;
            } else if (this.errorCode == 1009) {
                _handler = this.messageHandler;
                msgWhat = 4105;
            } else if (this.errorCode == -10000) {
                sendPlayMessage(DeviceInfo.name, true);
                return;
            } else {
                // For example, errorCode 42 with description "x" sends "42:x".
                sendError(DeviceInfo.name, this.errorCode + ":" + this.errorDescription);
                return;
            }
            _handler.sendEmptyMessage(msgWhat);
        } else {
            sendError(DeviceInfo.name, this.activity.getString(R.string.server_error));
        }
    }

    public void togglePlayPause() {
        if (this.player == null) {
            return;
        }
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * Posts message 4103 with arg1 set to 1 when clearScreen is true, otherwise 0.
     */
    public final void sendPlayMessage(String message, boolean clearScreen) {
        String display = "";
        Message msg = new Message();
        msg.what = 4103;
        msg.arg1 = clearScreen ? 1 : 0;
        if (!TextUtils.isEmpty(message)) {
            // An empty or null name sends an empty string rather than the bare prefix.
            display = this.activity.getString(R.string.player_will_play) + " " + message;
        }
        msg.obj = display;
        this.messageHandler.sendMessage(msg);
    }

    /**
     * Posts message 4099 with errorMessage as its obj.
     */
    public final void sendError(String errorHint, String errorMessage) {
        Message msg = new Message();
        msg.what = 4099;
        msg.obj = errorMessage;
        this.messageHandler.sendMessage(msg);
    }

    public void startPlayback(String url, String drmCode, String keyUrl, String aesCode) {
        Logger.debug("VodPlayer", "startPlay: playUrl : " + url);
        Logger.debug("VodPlayer", "startPlay: drmCode : " + drmCode);
        Logger.debug("VodPlayer", "startPlay: keyUrl : " + keyUrl);
        // The AES code is logged only as *** or an empty string, so its value never reaches the
        // log.
        Logger.debug("VodPlayer", "startPlay: aesCode : " + (TextUtils.isEmpty(aesCode) ? "" : "***"));
        this.playUrl = url;
        this.drmCode = drmCode;
        this.keyUrl = keyUrl;
        this.aesCode = aesCode;
        // Stores the stream fields, then releases, because releasePlayer stops the player, cancels
        // running tasks and removes progressTask and message 1. The stream must then be started
        // afresh.
        releasePlayer();
        this.player.startPlay(url, drmCode, keyUrl, aesCode);
        // Message 1 is sent after startPlay because releasePlayer has just removed any pending
        // copy.
        this.eventHandler.sendEmptyMessage(1);
        RefreshManager refreshManager = RefreshManager.getInstance();
        // Reverses what releasePlayer did: it sets pending back to true and resends message 0
        // once, after dropping any queued duplicate.
        refreshManager.pending = true;
        refreshManager.handler.removeMessages(0);
        refreshManager.handler.sendEmptyMessage(0);
    }

    /**
     * Only plain VOD, neither catch-up nor live, reports the previous play and records history on
     * a separate thread.
     */
    public void initPlayback() {
        if (!DeviceInfo.isCatchUp && !DeviceInfo.isLive) {
            reportPlayStat(null);
            new Thread(new PlayHistoryRecorder(this)).start();
        }
    }

    public int getPosition() {
        return this.player == null ? 0 : this.player.getPosition();
    }

    public boolean isPlaying() {
        if (this.player != null) {
            return this.player.isPlaying();
        }
        return false;
    }

    /**
     * Runs the play authorization off the main thread and handles the result on it. The result
     * decides between error messages, storing the outcome for after an ad, handing the stream over
     * for an ad, or starting playback directly.
     */
    class AuthTask extends AsyncTask<String, Void, ReturnDefaultElement> {
        public String contentId = "";

        @Override
        public ReturnDefaultElement doInBackground(String[] params) {
            if (isCancelled()) {
                return null;
            }
            // The content id is kept on the task so onPostExecute can store it as vodId.
            this.contentId = params[0];
            XMediaPlayImp xMediaPlayImp = new XMediaPlayImp();
            // Live mode requests with "live" and "catchup"; otherwise it requests with "vod" and
            // an empty third argument.
            if (DeviceInfo.isLive) {
                return xMediaPlayImp.playAuth(this.contentId, "live", "catchup");
            }
            return xMediaPlayImp.playAuth(this.contentId, "vod", "");
        }

        @Override
        public void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            // A task cancelled by releasePlayer drops its result here.
            if (isCancelled()) {
                return;
            }
            if (returnDefaultElement != null) {
                int i = returnDefaultElement.resultCode;
                // When an ad is playing, codes 2000 and 1009 are stored in errorCode rather than
                // sent, and onAdComplete sends 4104 or 4105 later.
                if (i == 2000) {
                    if (!AdState.adPlaying) {
                        VodPlayer.this.messageHandler.sendEmptyMessage(4104);
                    } else {
                        VodPlayer.this.errorCode = 2000;
                    }
                    super.onPostExecute(returnDefaultElement);
                    return;
                } else if (i == 1009) {
                    if (!AdState.adPlaying) {
                        VodPlayer.this.messageHandler.sendEmptyMessage(4105);
                    } else {
                        VodPlayer.this.errorCode = 1009;
                    }
                    super.onPostExecute(returnDefaultElement);
                    return;
                } else {
                    // Any other nonzero code becomes an error text: the bare code when the
                    // description is empty, otherwise "code:description".
                    if (i != 0) {
                        if (AdState.adPlaying) {
                            VodPlayer.this.errorCode = returnDefaultElement.resultCode;
                            VodPlayer.this.errorDescription = returnDefaultElement.description;
                        } else {
                            if (TextUtils.isEmpty(returnDefaultElement.description)) {
                                VodPlayer.this.sendError(DeviceInfo.name, returnDefaultElement.resultCode + "");
                            } else {
                                VodPlayer.this.sendError(DeviceInfo.name, returnDefaultElement.resultCode + ":" + returnDefaultElement.description);
                            }
                        }
                        super.onPostExecute(returnDefaultElement);
                        return;
                    }
                    // Only a successful result clears the catch-up flag.
                    DeviceInfo.isCatchUp = false;
                    // A null playUrlList falls through to the server error at the end, even while
                    // an ad is playing.
                    if (returnDefaultElement.playUrlList != null) {
                        VodPlayer.this.errorCode = 0;
                        VodPlayer.this.callback.onResult(returnDefaultElement);
                        // If no stream is selected, or its URL is empty, nothing further is sent
                        // and playback does not start.
                        ElementPlayInfo selectPlayInfo = PlayInfoSelector.getInstance().selectPlayInfo(returnDefaultElement.playUrlList);
                        if (selectPlayInfo != null && !TextUtils.isEmpty(selectPlayInfo.playUrl)) {
                            VodPlayer.this.vodId = this.contentId;
                            VodPlayer.this.playCode = returnDefaultElement.playCode;
                            PlayDurationReporter.getInstance().setData(VodPlayer.this.vodId, "vod", VodPlayer.this.playCode);
                            DeviceInfo.qualityName = selectPlayInfo.qualityName;
                            DeviceInfo.videoCodec = selectPlayInfo.vcodec;
                            DeviceInfo.playCode = returnDefaultElement.playCode;
                            // drmMode becomes "2" when drmCode equals "drm" and "0" otherwise;
                            // drmCode is expected to be non-null here.
                            DeviceInfo.drmMode = returnDefaultElement.drmCode.equals("drm") ? "2" : "0";
                            String playUrl = selectPlayInfo.playUrl;
                            // Any isAds value other than "N", including null, counts as having
                            // ads.
                            if ("N".equals(VodPlayer.this.contentInfo.isAds)) {
                                VodPlayer.this.playingAd = false;
                            } else {
                                VodPlayer.this.playingAd = true;
                            }
                            // With ads and no skip, hand the play info over so the ad plays first
                            if (!"N".equals(VodPlayer.this.contentInfo.isAds) && !VodPlayer.this.adSkipped) {
                                VodPlayer.this.adSkipped = false;
                                // The message is built from eventHandler, but sendMessage on
                                // messageHandler retargets it, so the host's handler receives
                                // 4115.
                                Message obtainMessage = VodPlayer.this.eventHandler.obtainMessage();
                                obtainMessage.what = 4115;
                                PlayInfo playInfo = new PlayInfo();
                                playInfo.url = playUrl;
                                playInfo.drmCode = returnDefaultElement.drmCode;
                                playInfo.drmAuthUrl = returnDefaultElement.drmAuthUrl;
                                playInfo.signCode = returnDefaultElement.signCode;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("vodPlayInfo", playInfo);
                                obtainMessage.setData(bundle);
                                VodPlayer.this.messageHandler.sendMessage(obtainMessage);
                            } else {
                                // Without ads, or after a skip, the host gets 4117 and playback
                                // starts here.
                                VodPlayer.this.adSkipped = false;
                                VodPlayer.this.messageHandler.sendEmptyMessage(4117);
                                VodPlayer.this.startPlayback(playUrl, returnDefaultElement.drmCode, returnDefaultElement.drmAuthUrl, selectPlayInfo.signCode);
                                return;
                            }
                        }
                        super.onPostExecute(returnDefaultElement);
                        return;
                    }
                }
            } else if (AdState.adPlaying) {
                // A null result during an ad is stored as 3000, which onAdComplete turns into the
                // server error message.
                VodPlayer.this.errorCode = 3000;
                return;
            }
            // Reached for a null result outside an ad or a success without playUrlList.
            VodPlayer.this.sendError(DeviceInfo.name, VodPlayer.this.activity.getString(R.string.server_error));
        }
    }

    /**
     * Requests a "preview" authorization for VOD. Unlike AuthTask, it ignores ad state and reports
     * any failure only as message 4116.
     */
    class PreviewAuthTask extends AsyncTask<String, Void, ReturnDefaultElement> {
        public String contentId = "";

        @Override
        public ReturnDefaultElement doInBackground(String[] params) {
            if (isCancelled()) {
                return null;
            }
            this.contentId = params[0];
            return new XMediaPlayImp().playAuth(this.contentId, "vod", "preview");
        }

        @Override
        public void onPostExecute(ReturnDefaultElement returnDefaultElement) {
            if (isCancelled()) {
                return;
            }
            // Success needs code 0 and a non-empty playUrlList; anything else, including a null
            // result, goes straight to 4116.
            if (returnDefaultElement != null && returnDefaultElement.resultCode == 0 && returnDefaultElement.playUrlList != null && !returnDefaultElement.playUrlList.isEmpty()) {
                VodPlayer.this.errorCode = 0;
                // The preview always starts from position 0, whatever an earlier call stored.
                VodPlayer.this.startPosition = 0;
                ElementPlayInfo selectPlayInfo = PlayInfoSelector.getInstance().selectPlayInfo(returnDefaultElement.playUrlList);
                if (selectPlayInfo != null && !TextUtils.isEmpty(selectPlayInfo.playUrl)) {
                    VodPlayer.this.callback.onResult(returnDefaultElement);
                    String playUrl = selectPlayInfo.playUrl;
                    VodPlayer.this.messageHandler.sendEmptyMessage(4117);
                    VodPlayer.this.startPlayback(playUrl, returnDefaultElement.drmCode, returnDefaultElement.drmAuthUrl, selectPlayInfo.signCode);
                    return;
                }
                // Authorized, but the selected stream is missing or has no URL.
                VodPlayer.this.messageHandler.sendEmptyMessage(4116);
                super.onPostExecute(returnDefaultElement);
                return;
            }
            VodPlayer.this.messageHandler.sendEmptyMessage(4116);
        }
    }
}
