package app.search.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tellato.xmedia.requester.search.XMediaSearchImp;

/**
 * Started by MainApplication: delayedTask loads the server's hot VOD titles into MovieDatabase,
 * on a thread of its own, so the global search can suggest them.
 */
public class VoiceSearchManager {
    public static VoiceSearchManager instance;
    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MovieDatabase.add(new XMediaSearchImp().getHotSearchList("vod", 1, 50));
                }
            }).start();
        }
    };
}
