/*
 * Forwards the trial dialog's dismissal to that dialog's callback. The callback is read when the
 * dismissal happens, and the call is skipped when it is null.
 */
package payment.ui;

import android.content.DialogInterface;

public class TrialDismissListener implements DialogInterface.OnDismissListener {

    public final TrialDialog trial;


    public TrialDismissListener(TrialDialog trial){

        this.trial=trial;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {


        if(trial.callback!=null){

            trial.callback.onDismiss();
        }
    }
}
