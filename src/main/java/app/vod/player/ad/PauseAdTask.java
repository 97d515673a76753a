/*
 * Runs the same flow as AdQueryTask with the fixed adsense key VodPause and no parameters. It
 * queries in the background, then, unless cancelled, restarts ad initialization on result code
 * 1001 and hands the result to the listener.
 */
package app.vod.player.ad;

import android.os.AsyncTask;

import app.apisetting.util.ApiInitializer;

import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.requester.ADXMediaADImp;

import player.control.SelectionListener;

public class PauseAdTask extends AsyncTask {

    public SelectionListener listener;

    public PauseAdTask(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object... params) {

        if (isCancelled()) {
            return null;
        }

        ADXMediaADImp m = new ADXMediaADImp();
        return m.queryAdsByAdsense("VodPause");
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
