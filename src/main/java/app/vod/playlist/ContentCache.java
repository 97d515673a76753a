/*
 * Process-wide store created lazily on the first getInstance call. It holds two lists. contents is
 * replaced as a whole by setContents, and a null argument just empties it. recordedContents only
 * grows: addContent appends an entry unless one with the same contentId is already there.
 */
package app.vod.playlist;

import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.ArrayList;

public class ContentCache {

    public ArrayList<ElementContentInfo> contents;
    public ArrayList<ElementContentInfo> recordedContents;

    public static ContentCache instance;

    public ContentCache() {
        contents = new ArrayList<ElementContentInfo>();
        recordedContents = new ArrayList<ElementContentInfo>();
    }

    public static ContentCache getInstance() {
        if (instance == null) {
            instance = new ContentCache();
        }
        return instance;
    }

    public void addContent(ElementContentInfo contentInfo) {
        if (containsContent(contentInfo.contentId)) {
            return;
        }
        recordedContents.add(contentInfo);
    }

    public void setContents(ArrayList<ElementContentInfo> list) {
        contents.clear();
        if (list != null) {
            contents.addAll(list);
        }
    }

    /**
     * Searches recordedContents only, not contents. A null id never matches, so addContent with a
     * null contentId appends every time.
     */
    public boolean containsContent(String contentId) {
        for (ElementContentInfo content : recordedContents) {
            if (contentId != null && contentId.equals(content.contentId)) {
                return true;
            }
        }
        return false;
    }

}
