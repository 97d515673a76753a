/*
 * Runs ScheduleCache's load queue on the handler's thread. On message 1 it starts one
 * LoadScheduleTask for the first pending channel id, or checks again a second later while a load
 * is still running. An empty queue ends the cycle until updateQueue posts again.
 */
package app.live.epg;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.Executors;

public class ScheduleHandler extends Handler {

    public final ScheduleCache loader;

    public ScheduleHandler(ScheduleCache scheduleCache) {
        this.loader = scheduleCache;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            AsyncTask asyncTask = this.loader.loadTask;
            if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.loader.handler.sendEmptyMessageDelayed(1, 1000);
            } else if (!this.loader.pendingIds.isEmpty()) {
                String channelId = this.loader.pendingIds.get(0);
                if (TextUtils.isEmpty(channelId)) {
                    this.loader.updateQueue(channelId, 1);
                    this.loader.handler.sendEmptyMessageDelayed(1, 200);
                    return;
                }
                // The task is stored before it runs, so the next message 1 sees it as RUNNING;
                // each load gets its own new cached thread pool.
                this.loader.loadTask = this.loader.new LoadScheduleTask(channelId);
                this.loader.loadTask.executeOnExecutor(Executors.newCachedThreadPool());
            }
        }
    }
}
