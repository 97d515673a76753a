package app.playback;

import com.tellato.xmedia.elements.ElementProgramsInfo;

import java.util.ArrayList;

/**
 * The live play record that PlaybackReporter opens when a channel starts playing and sends through
 * DmsRequestManager.requestLivePlay when it stops. An empty channelId means no record is open.
 */
public class LiveRecord {
    public static LiveRecord instance;

    public String userId = "";
    public String startTime = "";
    public String endTime = "";
    public String playCode = "";
    public String channelId = "";
    public int playTime = 0;
    public ArrayList<ElementProgramsInfo> programs;
}
