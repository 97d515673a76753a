/*
 * Bare holder of a search keyword, search type and content size, with a static instance field that
 * callers assign and share.
 */
package app.playback;

public class SessionInfo {
    public String searchKeyword;
    public int contentSize;
    public String searchType;

    public static SessionInfo instance;

}
