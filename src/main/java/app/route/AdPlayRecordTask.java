/*
 * Posts one ad play record in the background from nine string parameters and returns the server's
 * ReturnADElement.
 */
package app.route;

import android.os.AsyncTask;

import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.requester.ADXMediaADImp;

// 上报广告播放记录
public class AdPlayRecordTask extends AsyncTask<String, String, ReturnADElement> {

    @Override
    public ReturnADElement doInBackground(String... params) {
        // A task cancelled before it starts sends nothing and yields null.
        if(isCancelled()){
            return null;
        }

        ADXMediaADImp adxMediaStatistics = new ADXMediaADImp();
        // The order must match the array built by recordPlay. The second value is parsed as an
        // int, so a non-numeric one throws NumberFormatException.
        return adxMediaStatistics.postAdPlayRecord(params[0],Integer.valueOf(params[1]),params[2],params[3],params[4],params[5],params[6],params[7],params[8]);
    }


    @Override
    public void onPostExecute(ReturnADElement result) {
        if(!isCancelled()){
            super.onPostExecute(result);
        }

    }
}
