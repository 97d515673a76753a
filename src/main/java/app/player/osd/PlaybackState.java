package app.player.osd;

/**
 * How the loading notice presents the stream. The quality it names and the episode being played
 * are DeviceInfo.qualityName and DeviceInfo.episodeIndex.
 */
public class PlaybackState {
    /**
     * True: the loading notice shows the name without "(quality)".
     */
    public static boolean hideQuality = false;
}
