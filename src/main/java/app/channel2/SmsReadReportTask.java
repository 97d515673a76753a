package app.channel2;

import android.os.AsyncTask;

import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.requester.XMediaSMSImp;

/**
 * Reports one message id to the server; the reply is not acted on.
 */
public class SmsReadReportTask extends AsyncTask<String, Void, ReturnSMSElement> {

    @Override
    protected ReturnSMSElement doInBackground(String... strings) {
        if (isCancelled()) return null;
        // Expects the message id as the first and only parameter; calling with none throws.
        return new XMediaSMSImp().postMessageResult(strings[0]);
    }

    @Override
    protected void onPostExecute(ReturnSMSElement elem) {
        isCancelled();
    }

}
