/*
 * Queries an ad on a background thread for the adsense key given as the first parameter. Back on
 * the main thread, unless cancelled, it restarts ad initialization on result code 1001. It then
 * hands the result, which may be null, to the listener.
 */
package app.vod.player.ad;

import android.os.AsyncTask;

import app.apisetting.util.ApiInitializer;

import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.requester.ADXMediaADImp;

import player.control.SelectionListener;

public class AdQueryTask extends AsyncTask {

    public SelectionListener listener;

    public AdQueryTask(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object... params) {

        // This check only covers cancellation before the query; a cancel during the query is
        // caught in onPostExecute, which then skips the listener.
        if (isCancelled()) {
            return null;
        }

        String[] samples = (String[]) params;
        ADXMediaADImp m = new ADXMediaADImp();
        return m.queryAdsByAdsense(samples[0]);
    }

    @Override
    public void onPostExecute(Object result) {

        ReturnADElement adResult = (ReturnADElement) result;

        if (!isCancelled()) {

            if (adResult != null && adResult.resultCode == 1001) {
                ApiInitializer.getInstance().startAdInit();
            }

            listener.onSelect(result);
            super.onPostExecute(result);
        }
    }

}
