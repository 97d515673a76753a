/*
 * Process-wide flag that is true while a video ad plays, shared by the ad controller, its listener
 * and the player handler.
 */
package app.vod.player.ad;

public class AdState {
    public static boolean adPlaying;

}
