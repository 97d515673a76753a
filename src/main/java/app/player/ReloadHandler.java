/*
 * Restarts a RefreshManager's refresh task whenever any message arrives, ignoring the message
 * contents.
 */
package app.player;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;

public class ReloadHandler extends Handler {

    public final RefreshManager manager;

    public ReloadHandler(final RefreshManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Messages are dropped while the manager has no refresh pending.
        if (!manager.pending) {
            return;
        }
        if (this.manager.task != null && this.manager.task.getStatus() == AsyncTask.Status.RUNNING) {
            this.manager.task.cancel(true);
        }

        this.manager.task = null;
        // An inner-class task needs its outer manager, hence manager.new. Each run also gets a
        // fresh cached thread pool.
        this.manager.task = this.manager.new RefreshTask();
        this.manager.task.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

}
