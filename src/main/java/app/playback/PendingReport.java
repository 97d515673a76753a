package app.playback;

public class PendingReport {
    public PendingReport() {
    }

    public static PendingReport instance;
    public String playCode = "", startTime = "", vodStartTime = "", errorCode = "", errorDescription = "", drmType = "",
            bufferTime = "", quality = "", bufferCount = "0", errorCount = "0", dropCount = "0";

    public static PendingReport getInstance() {
        if (instance == null)
            instance = new PendingReport();
        return instance;
    }

    /**
     * Nothing is sent while playCode is empty. After sending, reset() restores the declared
     * defaults, so calling flush twice sends once.
     */
    public void flush() {
        if (playCode.isEmpty())
            return;
        DmsRequestManager.getInstance().requestPlayRecord(playCode, quality, startTime, vodStartTime, bufferCount,
                errorCount, errorCode, errorDescription, drmType, bufferTime, dropCount);
        reset();
    }

    /**
     * The count fields go back to "0" and all other fields to the empty string, matching their
     * declarations.
     */
    public void reset() {
        playCode = "";
        startTime = "";
        vodStartTime = "";
        errorCode = "";
        errorDescription = "";
        drmType = "";
        bufferTime = "";
        quality = "";
        bufferCount = "0";
        errorCount = "0";
        dropCount = "0";
    }
}
