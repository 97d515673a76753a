/*
 * Fetches the live channel list off the main thread and caches it under the "channel_reservation"
 * key. A shared, lazily created loader starts a new query task on each refresh. If an earlier task
 * is still running, it is cancelled first. The task asks the media service for up to 1000 "live"
 * items starting at offset 0. Back on the main thread, it replaces the cache entry only when the
 * reply holds at least one content item.
 */
package app.channel2;

import android.os.AsyncTask;

import app.settings.CacheManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.util.concurrent.Executors;

public class ChannelLoader {

    private static ChannelLoader instance;

    private ChannelQueryTask queryTask;

    /**
     * Creates the shared loader on the first call and returns that same object on every later
     * call.
     */
    public static ChannelLoader getInstance(){
        if(instance == null){
            instance = new ChannelLoader();
        }

        return instance;
    }


    public void refresh(){

        // Only a task in the RUNNING state is cancelled; a pending or finished earlier task is
        // simply replaced by the new one.
        if(null!=queryTask){
            if(queryTask.getStatus() == AsyncTask.Status.RUNNING) {
                queryTask.cancel(true);
            }
        }

        queryTask = new ChannelQueryTask();
        // Each refresh runs on a newly created cached thread pool instead of the default AsyncTask
        // executor.
        queryTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private class ChannelQueryTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        protected ReturnDefaultElement doInBackground(Void... params) {

            // A task cancelled before it begins querying returns without contacting the service.
            if (isCancelled()) return null;
            return new XMediaVodImp().queryPlayContentList("live", 1000, 0);

        }

        protected void onPostExecute(ReturnDefaultElement mReturnDefaultElement) {
            // A null or empty reply leaves the existing cache entry in place, so a failed refresh
            // keeps the last stored list.
            if (mReturnDefaultElement == null) {
                return;
            }

            if(mReturnDefaultElement.contents == null || mReturnDefaultElement.contents.size()<=0){
                return;
            }

            CacheManager.getInstance().remove("channel_reservation");
            CacheManager.getInstance().put("channel_reservation", mReturnDefaultElement);

            super.onPostExecute(mReturnDefaultElement);
        }

    }
}
