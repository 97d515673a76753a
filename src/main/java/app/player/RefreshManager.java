/*
 * Holds a shared refresh task and the ReloadHandler that starts it. The handler starts a new
 * RefreshTask only while pending is true, and it cancels one still running. RefreshTask yields
 * null from its background step whether or not it was cancelled.
 */
package app.player;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;

import com.tellato.xmedia.elements.ReturnDefaultElement;

public class RefreshManager
{
    public static RefreshManager instance;
    public RefreshTask task;
    @SuppressLint("HandlerLeak")
    public Handler handler = new ReloadHandler(this);

    public boolean pending = false;

    public RefreshManager() {
    }

    public static RefreshManager getInstance() {
        if (instance == null) {
            instance = new RefreshManager();
        }
        return instance;
    }

    class RefreshTask extends AsyncTask<Void, Void, Object> {
        @Override
        public Object doInBackground(Void[] params) {

            if (isCancelled()) {
                return null;
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            ReturnDefaultElement element = (ReturnDefaultElement) result;

            if (isCancelled()) {
                return;
            }
            super.onPostExecute(element);
        }
    }

    public interface RefreshCallback {
    }
}
