/*
 * Holds a toast view, the message TextView found in it by id, and a ToastHandler bound to this
 * holder that hides the view when a message arrives.
 */
package app.apisetting.util;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.landelix.tv.R;

public class ToastHolder {
    public View view;
    public Handler handler = new ToastHandler(this);
    public TextView messageView;

    public ToastHolder(View view) {
        this.view = view;
        this.messageView = (TextView) this.view.findViewById(R.id.atv_toast_message);
    }
}
