package app.player.osd;

/**
 * State of the VOD player shared by the player activities, VodPlayer, PlayerOsd and the
 * reporters. Every field is static: it outlives a player activity, which is why the activities
 * reset the flags when they start and end. Not the device getters of app.apisetting.util.DeviceInfo.
 */
public class DeviceInfo {
    /**
     * Name of the content or episode being played, set by VodPlayer.startVod.
     */
    public static String name = "";
    /**
     * Index of the episode being played, -1 for content without episodes. VodPlayer.playEpisode
     * sets it; the OSD and the episode list mark that episode.
     */
    public static int episodeIndex = -1;
    /**
     * Episode index the VOD player activity was opened with.
     */
    public static int currentIndex = -1;
    /**
     * Episode index the global player activity was opened with.
     */
    public static int playIndex = -1;
    public static String currentName = "";
    public static String contentId = "";
    public static String contentName = "";
    public static String currentPage = "";
    /**
     * What the global player plays: "trailer", "tidbits", or "" for a plain VOD.
     */
    public static String playSource = "";

    /**
     * Display mode, 0 full screen, 1 the video's own ratio, 2 16:9, 3 4:3 (PlayerViewUtil).
     */
    public static int scale = 0;
    public static String qualityName = "";
    public static String videoCodec = "";
    /**
     * Audio track chosen in the settings; applied again when a quality change restarts the stream.
     */
    public static String trackSn = "";
    public static String playCode = "";
    /**
     * "2" for a Widevine stream, "0" otherwise.
     */
    public static String drmMode = "";
    public static String sourceType = "";
    public static String quality = "";
    public static String networkType = "";
    public static String deviceId = "";
    public static String programId = "";
    public static String brisaViaMessage = "";
    public static String endedFlag = "";
    public static String lastUrl = "";
    public static String lastKeyUrl = "";

    /**
     * True: playback is authorized with play/auth; false: only the preview is asked for. The
     * players set it back to true when they end.
     */
    public static boolean playEnabled = true;
    public static boolean resumeBlocked = false;
    public static boolean autoResume = false;
    public static boolean adShown = false;
    public static boolean trialMode = false;
    public static boolean isVip = false;
    /**
     * Set by the global player while it plays a live programme as catch-up; it then reports the
     * play when it stops.
     */
    public static boolean catchUp = false;
    /**
     * The global player's content is a live programme: VodPlayer's auth asks for "catchup" and its
     * end report is the DMS catch-up report. Set with catchUp; the VOD and playlist players clear
     * it when they start.
     */
    public static boolean isLive = false;
    /**
     * Set and cleared with isLive; VodPlayer also clears it once auth succeeds and on a switch to
     * the next episode.
     */
    public static boolean isCatchUp = false;
    /**
     * True from an episode switch until the next episode starts.
     */
    public static boolean isSwitching = false;
    public static boolean disableResume = false;
    public static boolean suppressTracking = false;
    /**
     * The first play fills EventConstants for the catch-up report instead of the periodic
     * reporter. Set and cleared with isLive.
     */
    public static boolean useXmediaReport = false;
    public static boolean ready = false;
    public static boolean pendingRestore = false;
    public static boolean playerActive = false;

    /**
     * Sets isLive, isCatchUp and useXmediaReport together: true for the global player's catch-up
     * play, false when a VOD or playlist player starts.
     */
    public static void setCatchUpPlay(boolean catchUpPlay) {
        isLive = isCatchUp = useXmediaReport = catchUpPlay;
    }
}
