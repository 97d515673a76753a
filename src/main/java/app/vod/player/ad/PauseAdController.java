/*
 * Loads the pause-screen image ad. load hides the image, sets loading, cancels any running query
 * and starts a PauseAdTask. The task's result goes to PauseAdListener, which may show the image;
 * PlayerMessageHandler's 16388 undoes this.
 */
package app.vod.player.ad;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import common.view.util.ViewUtils;

import com.tellato.xmedia.elements.ElementContentInfo;

import java.util.concurrent.Executors;

import player.control.SelectionListener;

public class PauseAdController {

    public Activity activity;
    public ImageView imageView;

    public boolean loading = false;
    public SelectionListener listener = new PauseAdListener(this);
    public PauseAdTask queryTask;
    public ElementContentInfo contentInfo;

    public PauseAdController(Activity activity, View itemView) {
        this.activity = activity;
        this.imageView = (ImageView) itemView;
    }

    public void load() {
        ViewUtils.hideView(imageView);
        loading = true;
        cancelQuery();

        queryTask = new PauseAdTask(listener);
        // Each load builds a new cached thread pool to run the task.
        queryTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    public void cancelQuery() {
        // The double negative means the status is exactly RUNNING; a pending or finished task is
        // not cancelled.
        if (queryTask != null && !(queryTask.getStatus() != AsyncTask.Status.RUNNING)) {
            queryTask.cancel(true);
        }
    }
}
