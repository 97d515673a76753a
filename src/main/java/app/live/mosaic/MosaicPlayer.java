package app.live.mosaic;

import common.view.util.ViewUtils;
import app.apisetting.util.Logger;
import app.player.PlayerWrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.Player;

/** Plays a channel into a container view and restarts the player when the playing position
 * stops advancing.
 */
public class MosaicPlayer {
    public static final String TAG = MosaicPlayer.class.getSimpleName();

    // The url to play.
    public String url = "";
    // The name of the channel being played.
    public String channelName = "";
    // The title of the program being played.
    public String programTitle = "";
    public PlayerWrapper player;

    // Creates the player if needed and starts playback.
    public Runnable startTask = new PlayStarter(this);
    public ProgressBar progressBar;

    public Activity activity;
    // The place holder of video view used by player.
    public View containerView;
    // Times in a row that the playing position did not increase.
    public int stallCount = 0;
    // The last playing position of video player.
    // Used together with field stallCount to judge if player is in stall.
    public int lastPosition = 0;

    /**
     * PlayerHandler implicitly uses the creating thread's Looper, so MosaicPlayer must be built on
     * a thread with a Looper.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new PlayerHandler(this);
    public Player.EventListener eventListener = new PlayerEventListener(this);

    /**
     * Creates the player with its event listener and sets up the video view and the progress bar.
     * @param mActivity used as (parameter of) player initialization.
     * @param mContainerView used to save reference to the video place holder.
     * @param mProgressBar used to initialize progress bar for player.
     */
    public MosaicPlayer(Activity mActivity, View mContainerView, View mProgressBar) {
        this.activity = mActivity;
        this.containerView = mContainerView;
        // A player exists from construction, but startPlay releases it and the start task builds a
        // new one.
        this.player = new PlayerWrapper(mActivity, this.containerView);
        ViewUtils.hideView(this.containerView);
        this.player.eventListener = this.eventListener;
        this.progressBar = (ProgressBar) mProgressBar;
        ViewUtils.showView(this.progressBar);
    }

    /**
     * Stops the current playback and starts playing the given url.
     * @param channelUrl url to play; nothing is started if it is empty
     * @param channelName name of the channel
     * @param programTitle title of the program
     */
    public void startPlay(String channelUrl, String channelName, String programTitle) {
        // Reset comes first, so even an empty url stops current playback and blackens the
        // container.
        reset();
        Logger.debug(TAG, "startPlay : " + channelUrl);
        if (TextUtils.isEmpty(channelUrl)) {
            return;
        }
        this.channelName = channelName;
        this.programTitle = programTitle;
        this.url = channelUrl;
        // Dropping a pending start and position check ensures only one start runs for the latest
        // url.
        this.handler.removeCallbacks(this.startTask);
        this.handler.removeMessages(4101);
        // A zero delay still defers the start to the handler thread, after the current message.
        this.handler.postDelayed(this.startTask, 0);
    }

    /**
     * Clears the url, so a start task running afterwards has nothing to play.
     */
    public void reset() {
        this.url = "";
        this.containerView.setBackgroundColor(Color.BLACK);
        releasePlayer();
    }

    /**
     * The pending check and start are dropped. The player is stopped only if playing, but the
     * reference is always cleared, so the next start creates a new player.
     */
    public final void releasePlayer() {
        this.handler.removeMessages(4101);
        this.handler.removeCallbacks(this.startTask);
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player = null;
        }
    }

    public void showContainer() {
        ViewUtils.showView(this.containerView);
    }

    /**
     * Restarts the same url, name and title after 200 ms; unlike reset, the url is kept.
     */
    public static void scheduleRestart(MosaicPlayer owner) {
        owner.releasePlayer();
        owner.handler.removeCallbacks(owner.startTask);
        owner.handler.postDelayed(owner.startTask, 200);
    }

    public static int setLastPosition(MosaicPlayer owner, int lastPosition) {
        owner.lastPosition = lastPosition;
        return lastPosition;
    }

    /**
     * Returns the value before incrementing; PlayerHandler relies on this for its count of three.
     */
    public static int incrementStallCount(MosaicPlayer owner) {
        return owner.stallCount++;
    }

    public static PlayerWrapper getPlayer(MosaicPlayer owner) {
        return owner.player;
    }

    public static PlayerWrapper setPlayer(MosaicPlayer owner, PlayerWrapper player) {
        owner.player = player;
        return player;
    }

    public static int setStallCount(MosaicPlayer owner, int stallCount) {
        owner.stallCount = stallCount;
        return stallCount;
    }

    public static Activity getActivity(MosaicPlayer owner) {
        return owner.activity;
    }

    public static Handler getHandler(MosaicPlayer owner) {
        return owner.handler;
    }

    public static ProgressBar getProgressBar(MosaicPlayer owner) {
        return owner.progressBar;
    }

    public static View getContainerView(MosaicPlayer owner) {
        return owner.containerView;
    }

    public static Player.EventListener getEventListener(MosaicPlayer owner) {
        return owner.eventListener;
    }

    public static String getUrl(MosaicPlayer owner) {
        return owner.url;
    }

    public static String getChannelName(MosaicPlayer owner) {
        return owner.channelName;
    }

    public static String getProgramTitle(MosaicPlayer owner) {
        return owner.programTitle;
    }

    public static int getLastPosition(MosaicPlayer owner) {
        return owner.lastPosition;
    }
}
