// Stand-in for the Tencent build of the ijk media player (no registry here serves it): only its
// native-library set-up calls, which have no native library to load or profile here.
package com.tencent.ijk.media.player;

public final class IjkMediaPlayer {

    private IjkMediaPlayer() {
    }

    /** The real one loads the player's native libraries through libLoader (null: the default). */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
