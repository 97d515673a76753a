/*
 * Serializable data holders for uploaded reports. EventRecord carries one row from any of the
 * three statistics tables, and ReportRecord is the per-playcode group that PlayerStatsDb fills
 * before copying its fields into JSON. Both toString methods build a space-separated name=value
 * string for logging.
 */
package app.playback;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

//This class holds information to be uploaded to the server for reporting purposes.
public class ReportRecord implements Serializable {
    /**
     * One class serves buffer, quality and error rows. A field that a table lacks keeps its
     * default: "0" for the time fields and drmType, and the empty string for the rest.
     */
    public static class EventRecord implements Serializable {
        public String playCode = "" ;
        public String quality = "";
        public String startTime = "";
        public String vodStartTime = "0";
        public String bufferTime = "0";
        public String drmType = "0";
        public String changeTime = "0";
        public String vodChangeTime = "0";
        public String errorCode = "";
        public String errorDescription = "";


        /**
         * Prints every field whatever the event kind, as name=value pairs each followed by a
         * space, so unused fields appear with their defaults.
         */
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("playCode=").append(playCode).append(" ");
            buffer.append("quality=").append(quality).append(" ");
            //startTime, vodStartTime for buffer and others as shown
            buffer.append("startTime=").append(startTime).append(" ");
            buffer.append("vodStartTime=").append(vodStartTime).append(" ");
            //changeTime, vodChangeTime added for quality
            buffer.append("changeTime=").append(changeTime).append(" ");
            buffer.append("vodChangeTime=").append(vodChangeTime).append(" ");
            buffer.append("drmType=").append(drmType).append(" ");
            buffer.append("bufferTime=").append(bufferTime).append(" ");
            //errorCode and description included for errors
            buffer.append("errorCode=").append(errorCode).append(" ");
            buffer.append("errorDescription=").append(errorDescription).append(" ");
            return buffer.toString();
        }
    }

    public String playCode="";

    /**
     * This is a string because it goes into the JSON as is; PlayerStatsDb sets it from the size of
     * the kept event list.
     */
    public String totalBufferCount="0";
    public JSONArray buffers;  //Stores metadata of the event in a list
    /**
     * PlayerStatsDb sets buffers for buffer reports and qualitys for quality reports, leaving the
     * other array null.
     */
    public JSONArray qualitys;
    public JSONArray errorVideos;

    /**
     * buffers, qualitys and errorVideos are read without null checks, so all three must be
     * non-null when this is called.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("totalBufferCount=").append(totalBufferCount).append(" ");
        buffer.append("playCode=").append(playCode).append(" ");

        // Each element gets its own label; for example, two buffer entries print as buffers={...}
        // buffers={...}.
        for (int i = 0; i < buffers.length(); i++) {
            try {
                buffer.append("buffers=" + buffers.get(i).toString() + " ");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < qualitys.length(); i++) {
            try {
                buffer.append("qualitys=" + qualitys.get(i).toString() + " ");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < errorVideos.length(); i++) {
            try {
                buffer.append("errorVideos=" + errorVideos.get(i).toString() + " ");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return buffer.toString();
    }

}
