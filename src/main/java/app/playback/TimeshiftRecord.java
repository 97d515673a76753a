package app.playback;

import com.tellato.xmedia.elements.ElementProgramsInfo;

import java.util.ArrayList;

/**
 * The time-shift play record that PlaybackReporter opens when time shift starts and sends through
 * DmsRequestManager.requestTimeShiftPlay when it ends. An empty channelId means no record is open.
 */
public class TimeshiftRecord {
    public static TimeshiftRecord instance;

    public String userId = "";
    public String startTime = "";
    public String endTime = "";
    public String title = "";
    public String channelId = "";
    public int playTime = 0;
    public ArrayList<ElementProgramsInfo> programs;
}
