package app.playback;

public class PendingReport {
    public PendingReport() {
    }

    public static PendingReport instance;
    public String contentId = "", startTime = "", endTime = "", quality = "", playCode = "", streamType = "",
            bufferCount = "", type = "", duration = "0", complete = "0", drmType = "0";

    public static PendingReport getInstance() {
        if (instance == null)
            instance = new PendingReport();
        return instance;
    }

    /**
     * Nothing is sent while contentId is empty. After sending, reset() restores the declared
     * defaults, so calling flush twice sends once.
     */
    public void flush() {
        if (contentId.isEmpty())
            return;
        DmsRequestManager.getInstance().requestPlayRecord(contentId, type, startTime, endTime, duration,
                complete, quality, playCode, streamType, bufferCount, drmType);
        reset();
    }

    /**
     * duration, complete and drmType go back to "0" and all other fields to the empty string,
     * matching their declarations.
     */
    public void reset() {
        contentId = "";
        startTime = "";
        endTime = "";
        quality = "";
        playCode = "";
        streamType = "";
        bufferCount = "";
        type = "";
        duration = "0";
        complete = "0";
        drmType = "0";
    }
}
