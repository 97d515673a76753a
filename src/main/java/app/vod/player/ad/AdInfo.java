/*
 * Holds one video ad: its URL, its length in seconds as counted down by the ad handler, whether it
 * may be skipped, and after how many elapsed seconds skipping opens.
 */
package app.vod.player.ad;

public class AdInfo {

    public boolean isAllowJump = false;
    public int allowSecondsJump;
    public int duration;
    public String url = "";

    public AdInfo(String adUrl, int adDuration, boolean isDelete, int secondCanSkip) {
        this.url = adUrl;
        this.duration = adDuration;
        this.isAllowJump = isDelete;
        this.allowSecondsJump = secondCanSkip;
    }
}
