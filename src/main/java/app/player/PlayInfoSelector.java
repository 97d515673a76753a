/*
 * Picks the play entry to use from a list. A later matching entry replaces an earlier one, so the
 * last default entry with a usable URL wins, and without one the last usable entry of any kind.
 */
package app.player;

import android.text.TextUtils;

import com.tellato.xmedia.elements.ElementPlayInfo;

import java.util.ArrayList;

public class PlayInfoSelector {
    public static PlayInfoSelector instance;

    public static synchronized PlayInfoSelector getInstance() {
        if (instance == null) {
            instance = new PlayInfoSelector();
        }
        return instance;
    }

    public ElementPlayInfo selectPlayInfo(ArrayList<ElementPlayInfo> arrayList) {
        ElementPlayInfo elementPlayInfo = null;
        // Returns null for a null or empty list, and also when no URL is both non-empty and not
        // "lock". For example, [A default "x", B "y"] gives A, and [A "a", B "", C "c"] with no
        // defaults gives C.
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }

        // Prefer the last default entry with a usable URL, else the last usable one.
        for (ElementPlayInfo candidate : arrayList) {
            if (candidate.isDefault && !TextUtils.isEmpty(candidate.playUrl) && !candidate.playUrl.equals("lock")) {
                elementPlayInfo = candidate;
            }
        }
        if (elementPlayInfo == null) {
            for (ElementPlayInfo candidate : arrayList) {
                if (!(TextUtils.isEmpty(candidate.playUrl) || candidate.playUrl.equals("lock"))) {
                    elementPlayInfo = candidate;
                }
            }
        }
        return elementPlayInfo;
    }
}
