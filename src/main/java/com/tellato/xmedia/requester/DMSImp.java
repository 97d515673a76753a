package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellato.xmedia.elements.ElementProgramsInfo;
import com.tellato.xmedia.elements.ReturnDMSElement;
import com.tellato.xmedia.parser.DMSJsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds one report, posts it, and returns whatever DMSJsonParser makes of the reply.
 * Any failure before that returns a default ReturnDMSElement instead, so callers get a value in
 * every case.
 */
public class DMSImp {
    public static final String TAG = "DMSImp";

    /**
     * Get cycle time from server.
     */
    public ReturnDMSElement getCycleTime() {
        // This element is returned unchanged on every early exit: missing address, body that
        // cannot be built, or no reply. Only a parsed reply replaces it, so a caller cannot tell
        // those failures apart from the result alone.
        ReturnDMSElement element = new ReturnDMSElement();
        // The cycle-time query shares getDmsAPIAddress with the other eventId-based reports. The
        // server tells them apart only by the eventId value.
        String url = DMSApiUtil.getDmsAPIAddress();
        if (TextUtils.isEmpty(url)) {
            DMSLogUtil.e(TAG, "getDmsAPIAddress fail");
            return element;
        }
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so if sDeviceMac is unset the body carries
            // only eventId.
            json.put("mac", DMSApiUtil.sDeviceMac);
            json.put("eventId", "player_cycle_time");
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();
        // getBytes() encodes with the platform default charset, which on Android is UTF-8.
        byte[] returnByte = new DMSHttpUtil().postJsonToServer(url, jsonStr.getBytes());
        // A null reply is the only failure checked here. Any non-null body goes to the parser as
        // it is.
        if (returnByte == null) {
            DMSLogUtil.e(TAG, "get cycle time fail.");
            return element;
        }
        DMSJsonParser cycleTimeJson = new DMSJsonParser();
        element = cycleTimeJson.parseDMSReturn(returnByte);
        return element;
    }

    /**
     * Post catchup playing data to server.
     *
     * @param userNo Player system user number
     * @param startTime Time when player starts playing the program
     * @param endTime Time when the player stops playing the program
     * @param playCode Play code
     * @param channelId Channel id
     * @param programId Program id
     * @param playDuration The duration of play
     * @param catchUpTime Time of catchup program broadcast
     */
    public ReturnDMSElement postCatchUpPlay(
            String userNo,
            String startTime,
            String endTime,
            String playCode,
            String channelId,
            String programId,
            String playDuration,
            String catchUpTime) {
        ReturnDMSElement element = new ReturnDMSElement();

        // Catch-up, live and time-shift reports each use their own address and carry no eventId.
        // The address alone identifies the kind of report.
        String postCatchUpUrl = DMSApiUtil.getDmsPostCatchUpAPIAddress();
        if (TextUtils.isEmpty(postCatchUpUrl)) {
            DMSLogUtil.e(TAG, "getDmsPostCatchUpAPIAddress fail");
            return element;
        }

        JSONObject json = new JSONObject();

        try {
            // Null arguments are left out of the body rather than sent as JSON null.
            json.put("userNo", userNo);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("playCode", playCode);
            json.put("channelId", channelId);
            json.put("programId", programId);
            json.put("playDuration", playDuration);
            json.put("catchUpTime", catchUpTime);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();

        byte[] returnByte = new DMSHttpUtil().postJsonToServer(postCatchUpUrl, jsonStr.getBytes());

        if (returnByte == null) {
            DMSLogUtil.e(TAG, "post catchup Play fail.");
            return element;
        }

        DMSJsonParser postCatchUpJson = new DMSJsonParser();
        element = postCatchUpJson.parseDMSReturn(returnByte);

        return element;
    }

    /**
     * Post click ad event data to server.
     *
     * @param adId The id of ad you click
     */
    public ReturnDMSElement postClickAd(String adId) {
        ReturnDMSElement element = new ReturnDMSElement();
        String clickAdUrl = DMSApiUtil.getDmsAPIAddress();
        if (TextUtils.isEmpty(clickAdUrl)) {
            DMSLogUtil.e(TAG, "getDmsAPIAddress fail");
            return element;
        }

        JSONObject json = new JSONObject();

        try {
            // This eventId string selects the event on the shared address, so it must match
            // exactly.
            json.put("eventId", "ad_click_event");
            json.put("adId", adId);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();

        // A null reply here gets the same log text as a failed catch-up post.
        byte[] returnByte = new DMSHttpUtil().postJsonToServer(clickAdUrl, jsonStr.getBytes());

        if (returnByte == null) {
            DMSLogUtil.e(TAG, "post catchup Play fail.");
            return element;
        }

        DMSJsonParser clickAdJson = new DMSJsonParser();
        element = clickAdJson.parseDMSReturn(returnByte);

        return element;
    }

    /**
     * Post live playing data to server.
     *
     * @param userNo Player system user number
     * @param startTime Time when player starts playing the live program
     * @param endTime Time when the player stops playing the live program
     * @param playCode Play code
     * @param channelId Channel id
     * @param programs Elements that need post
     * @param playDuration The duration of play
     */
    public ReturnDMSElement postLivePlay(
            String userNo,
            String startTime,
            String endTime,
            String playCode,
            String channelId,
            ArrayList<ElementProgramsInfo> programs,
            String playDuration) {

        ReturnDMSElement element = new ReturnDMSElement();

        String postLiveUrl = DMSApiUtil.getDmsPostLiveAPIAddress();
        if (TextUtils.isEmpty(postLiveUrl)) {
            DMSLogUtil.e(TAG, "getDmsPostLiveAPIAddress fail");
            return element;
        }

        JSONObject json = new JSONObject();
        Gson gson = new Gson();
        // Gson turns the list into JSON text, which is then stored as a string value. The body
        // therefore holds "programs" as an escaped string, not a nested array: a one-item list
        // goes out as "programs":"[{...}]". A null list becomes the text "null".
        String programsToJson = gson.toJson(programs);

        try {
            json.put("userNo", userNo);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("playCode", playCode);
            json.put("channelId", channelId);
            json.put("programs", programsToJson);
            json.put("playDuration", playDuration);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();

        byte[] returnByte = new DMSHttpUtil().postJsonToServer(postLiveUrl, jsonStr.getBytes());

        if (returnByte == null) {
            DMSLogUtil.e(TAG, "post Live Play fail.");
            return element;
        }

        DMSJsonParser postLiveJson = new DMSJsonParser();
        element = postLiveJson.parseDMSReturn(returnByte);

        return element;
    }

    /**
     * Post the file of locus to server.
     *
     * @param filePath The path of locus file
     */
    public ReturnDMSElement postLocus(String filePath) {
        ReturnDMSElement element = new ReturnDMSElement();
        String postLocusUrl = DMSApiUtil.getDmsLocusAPIAddress();
        if (TextUtils.isEmpty(postLocusUrl)) {
            DMSLogUtil.e(TAG, "getDmsLocusAPIAddress fail");
            return element;
        }

        // The locus report uploads the file at filePath rather than a JSON body. Whatever goes
        // wrong in the upload is seen here only as a null reply.
        byte[] returnByte = new DMSHttpUtil().postFileToServer(postLocusUrl, filePath);

        if (returnByte == null) {
            DMSLogUtil.e(TAG, "post locus result fail.");
            return element;
        }

        DMSJsonParser locusJson = new DMSJsonParser();
        element = locusJson.parseDMSReturn(returnByte);

        return element;
    }

    /**
     * Post player system play record data to server.
     *
     * @param contentId The assets id of play content
     * @param type Content type
     * @param startTime Time when player starts playing the program
     * @param endTime Time when the player stops playing the program
     * @param duration The duration of play
     * @param complete Completion state of the play
     * @param quality Video quality
     * @param playCode Play code
     * @param streamType Stream type code
     * @param bufferCount The buffer count of play
     * @param drmType DRM type code
     */
    public ReturnDMSElement postPlayRecord(
            String contentId,
            String type,
            String startTime,
            String endTime,
            String duration,
            String complete,
            String quality,
            String playCode,
            String streamType,
            String bufferCount,
            String drmType) {
        ReturnDMSElement element = new ReturnDMSElement();
        String playRecordUrl = DMSApiUtil.getDmsAPIAddress();
        if (TextUtils.isEmpty(playRecordUrl)) {
            DMSLogUtil.e(TAG, "getDmsAPIAddress fail");
            return element;
        }
        JSONObject json = new JSONObject();
        try {
            // eventId is put first, but the server receives keys by name, so their order in the
            // body carries no meaning.
            json.put("eventId", "player_play_record");
            json.put("contentId", contentId);
            json.put("type", type);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("duration", duration);
            json.put("quality", quality);
            json.put("complete", complete);
            json.put("playCode", playCode);
            // Keys go out exactly as written, including the capitalised StreamType and
            // BufferCount. Changing their case changes what the server receives.
            json.put("StreamType", streamType);
            json.put("BufferCount", bufferCount);
            json.put("drmType", drmType);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();
        byte[] returnByte = new DMSHttpUtil().postJsonToServer(playRecordUrl, jsonStr.getBytes());
        if (returnByte == null) {
            DMSLogUtil.e(TAG, "post play record fail.");
            return element;
        }
        DMSJsonParser recordJson = new DMSJsonParser();
        element = recordJson.parseDMSReturn(returnByte);
        return element;
    }

    /**
     * Post search content data to server.
     *
     * @param searchKeyword The search key word
     * @param searchType Type of video
     * @param contentSize The count of search result
     */
    public ReturnDMSElement postSearchContent(String searchKeyword, String searchType, int contentSize) {
        ReturnDMSElement element = new ReturnDMSElement();

        String searchContentUrl = DMSApiUtil.getDmsAPIAddress();
        if (TextUtils.isEmpty(searchContentUrl)) {
            DMSLogUtil.e(TAG, "getDmsAPIAddress fail");
            return element;
        }

        JSONObject json = new JSONObject();

        try {
            json.put("eventId", "search_keyword_event");
            json.put("searchKeyword", searchKeyword);
            json.put("searchType", searchType);
            // contentSize is sent as a JSON number, unlike the string fields of the other reports.
            // A value of 0 is sent as 0, not left out.
            json.put("searchContentSize", contentSize);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();

        byte[] returnByte = new DMSHttpUtil().postJsonToServer(searchContentUrl, jsonStr.getBytes());

        if (returnByte == null) {
            // A null reply here also logs the catch-up text, so the log message alone does not
            // name this report.
            DMSLogUtil.e(TAG, "post catchup Play fail.");
            return element;
        }

        DMSJsonParser searchContentJson = new DMSJsonParser();
        element = searchContentJson.parseDMSReturn(returnByte);

        return element;
    }

    /**
     * Post time shift playing data to server.
     *
     * @param userNo Player system user number
     * @param startTime Time when player starts playing the program
     * @param endTime Time when the player stops playing the program
     * @param playCode Play code
     * @param channelId Channel id
     * @param programs Elements that need post
     * @param moveWatchDuration The duration of play
     */
    public ReturnDMSElement postTimeShiftPlay(
            String userNo,
            String startTime,
            String endTime,
            String playCode,
            String channelId,
            ArrayList<ElementProgramsInfo> programs,
            String moveWatchDuration) {

        ReturnDMSElement element = new ReturnDMSElement();

        String postTimeShiftUrl = DMSApiUtil.getDmsPostTimeShiftAPIAddress();
        if (TextUtils.isEmpty(postTimeShiftUrl)) {
            DMSLogUtil.e(TAG, "getDmsPostTimeShiftAPIAddress fail");
            return element;
        }

        JSONObject json = new JSONObject();
        Gson gson = new Gson();
        // As in postLivePlay, programs is sent as a JSON string inside the body, not as an array.
        String programsToJson = gson.toJson(programs);

        try {
            json.put("userNo", userNo);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            json.put("playCode", playCode);
            json.put("channelId", channelId);
            json.put("programs", programsToJson);
            // Here the play duration travels under moveWatchDuration, not playDuration.
            json.put("moveWatchDuration", moveWatchDuration);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();

        byte[] returnByte = new DMSHttpUtil().postJsonToServer(postTimeShiftUrl, jsonStr.getBytes());

        if (returnByte == null) {
            DMSLogUtil.e(TAG, "post timeshift Play fail.");
            return element;
        }

        DMSJsonParser postTimeShiftJson = new DMSJsonParser();
        element = postTimeShiftJson.parseDMSReturn(returnByte);

        return element;
    }

    /**
     * Post buffer data to server.
     *
     * @param playBuffers The buffer data of program( video content)
     */
    public ReturnDMSElement postUploadBufferString(JSONArray playBuffers) {
        ReturnDMSElement element = new ReturnDMSElement();
        String uploadBufferUrl = DMSApiUtil.getDmsAPIAddress();
        if (TextUtils.isEmpty(uploadBufferUrl)) {
            DMSLogUtil.e(TAG, "getDmsAPIAddress fail");
            return element;
        }

        JSONObject json = new JSONObject();
        try {
            json.put("eventId", "player_buffer_event");
            // The JSONArray is nested as a real array, unlike programs in the live and time-shift
            // reports. A null array drops the key.
            json.put("playBuffers", playBuffers);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();

        byte[] returnByte = new DMSHttpUtil().postJsonToServer(uploadBufferUrl, jsonStr.getBytes());

        if (returnByte == null) {
            DMSLogUtil.e(TAG, "get upload bufferstring fail.");
            return element;
        }

        DMSJsonParser bufferJson = new DMSJsonParser();
        element = bufferJson.parseDMSReturn(returnByte);

        return element;
    }

    /**
     * Post error data of playing to server.
     *
     * @param playErrors The error data of program( video content)
     */
    public ReturnDMSElement postUploadErrorString(JSONArray playErrors) {
        ReturnDMSElement element = new ReturnDMSElement();
        String uploadErrorUrl = DMSApiUtil.getDmsAPIAddress();
        if (TextUtils.isEmpty(uploadErrorUrl)) {
            DMSLogUtil.e(TAG, "getDmsAPIAddress fail");
            return element;
        }
        JSONObject json = new JSONObject();
        try {
            // A null playErrors drops the key, leaving only eventId in the body.
            json.put("playErrors", playErrors);
            json.put("eventId", "player_error_event");
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();
        byte[] returnByte = new DMSHttpUtil().postJsonToServer(uploadErrorUrl, jsonStr.getBytes());
        if (returnByte == null) {
            DMSLogUtil.e(TAG, "get upload error string fail.");
            return element;
        }
        DMSJsonParser errorJson = new DMSJsonParser();
        element = errorJson.parseDMSReturn(returnByte);
        return element;
    }

    /**
     * Post the state data of playing to server.
     *
     * @param contentId The assets id of play content
     * @param type Content type
     * @param programId Program id to play
     * @param quality Video quality
     * @param duration The duration of play
     * @param playCode Play code
     * @param drmType DRM type code
     */
    public ReturnDMSElement postUploadPlayingState(
            String contentId,
            String type,
            String programId,
            String quality,
            String duration,
            String playCode,
            String drmType) {
        ReturnDMSElement element = new ReturnDMSElement();
        String uploadPlayingUrl = DMSApiUtil.getDmsAPIAddress();
        if (TextUtils.isEmpty(uploadPlayingUrl)) {
            DMSLogUtil.e(TAG, "getDmsAPIAddress fail");
            return element;
        }

        JSONObject json = new JSONObject();

        try {
            json.put("eventId", "player_play_event");
            json.put("contentId", contentId);
            json.put("duration", duration);
            json.put("type", type);
            json.put("programId", programId);
            json.put("quality", quality);
            json.put("playCode", playCode);
            json.put("drmType", drmType);
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }
        String jsonStr = json.toString();

        byte[] returnByte = new DMSHttpUtil().postJsonToServer(uploadPlayingUrl, jsonStr.getBytes());

        if (returnByte == null) {
            DMSLogUtil.e(TAG, "post upload playing state fail.");
            return element;
        }

        DMSJsonParser playingStateJson = new DMSJsonParser();
        element = playingStateJson.parseDMSReturn(returnByte);

        return element;
    }

    /**
     * Post quality change data of playing to server.
     *
     * @param playQualitys The change data of video bit rate
     */
    public ReturnDMSElement postUploadQualityChange(JSONArray playQualitys) {
        ReturnDMSElement element = new ReturnDMSElement();
        String uploadQualityUrl = DMSApiUtil.getDmsAPIAddress();
        if (TextUtils.isEmpty(uploadQualityUrl)) {
            DMSLogUtil.e(TAG, "getDmsAPIAddress fail");
            return element;
        }

        JSONObject json = new JSONObject();
        try {
            // Same layout as the buffer and error uploads: one nested array plus the eventId.
            json.put("playQualitys", playQualitys);
            json.put("eventId", "player_quality_event");
        } catch (JSONException e) {
            String errorMsg = "Exception:" + e.getMessage();
            DMSLogUtil.e(TAG, errorMsg);
            return element;
        }

        String jsonStr = json.toString();

        byte[] returnByte = new DMSHttpUtil().postJsonToServer(uploadQualityUrl, jsonStr.getBytes());

        if (returnByte == null) {
            DMSLogUtil.e(TAG, "get upload quality change fail.");
            return element;
        }
        DMSJsonParser cycleTimeJson = new DMSJsonParser();
        element = cycleTimeJson.parseDMSReturn(returnByte);
        return element;
    }
}
