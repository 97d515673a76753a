package app.playback;

/**
 * Plain holder. Nothing in this class creates or assigns instance.
 */
public class SessionInfo {
    public String sessionId;
    public int retryCount;
    public String url;

    public static SessionInfo instance;

}
