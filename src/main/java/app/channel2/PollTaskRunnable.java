package app.channel2;

import android.os.AsyncTask;

import com.landelix.tv.MainApplication;

import java.util.concurrent.Executors;

/**
 * Starts a fetch of unread messages, cancelling one still running.
 */
public class PollTaskRunnable implements Runnable {
    public final SmsNotifier owner;

    public PollTaskRunnable(SmsNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Limited to API 26 and later, which showNotification needs for NotificationChannel;
        // otherwise the polling chain is never started here.
        if(MainApplication.isOreoOrLater) {
            if(SmsNotifier.getFetchTask(owner) != null && SmsNotifier.getFetchTask(owner).getStatus() == AsyncTask.Status.RUNNING) {
                SmsNotifier.getFetchTask(owner).cancel(true);
            }
            // A fresh task each time, since an AsyncTask runs once.
            SmsNotifier.setFetchTask(owner, owner.new SmsFetchTask());
            SmsNotifier.getFetchTask(owner).executeOnExecutor(Executors.newCachedThreadPool());
        }
    }
}
