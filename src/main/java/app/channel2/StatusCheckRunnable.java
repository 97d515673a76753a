package app.channel2;

import android.os.AsyncTask;

import java.util.concurrent.Executors;

/**
 * Starts a fresh member status check, cancelling one that is still running.
 */
public class StatusCheckRunnable implements Runnable {
    public final SessionManager owner;

    public StatusCheckRunnable(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.statusTask != null && owner.statusTask.getStatus() == AsyncTask.Status.RUNNING) {
            owner.statusTask.cancel(true);
        }
        // A new task is created every time because an AsyncTask can be executed only once.
        owner.statusTask = owner.new MemberStatusTask();
        owner.statusTask.executeOnExecutor(Executors.newCachedThreadPool());
    }
}
