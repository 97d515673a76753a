/*
 * Order action listener holding a PayRecordActivity; RecordMenuAdapter casts its listener to this
 * type to reach the activity.
 */
package payment.ui;

import com.landelix.tv.payment.PayRecordActivity;

public class PayRecordCallback implements BasePayRecordView.OnOrderActionListener {
    public final PayRecordActivity activity;

    public PayRecordCallback(PayRecordActivity activity) {
        this.activity = activity;
    }

}
