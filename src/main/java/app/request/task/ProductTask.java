/*
 * Base AsyncTask for product queries, holding the callback that each subclass calls from
 * onPostExecute.
 */
package app.request.task;

import android.os.AsyncTask;

public abstract class ProductTask extends AsyncTask<String, Void, Object> {

    public ProductCallback callback;

    public ProductTask(ProductCallback callback) {
        this.callback = callback;
    }

}
