/*
 * Routes messages for AccountActivity on this handler's looper: code 1 passes the message to
 * handleItemsMessage, code 24 calls reload, and every other code is ignored.
 */
package app.home2;

import android.os.Handler;
import android.os.Message;

import com.landelix.tv.me.AccountActivity;

public class AccountHandler extends Handler {

    public final AccountActivity activity;

    public AccountHandler(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {

            AccountActivity.handleItemsMessage(activity, msg);

        } else if (msg.what == 24) {

            AccountActivity.reload(activity);

        }
    }
}
