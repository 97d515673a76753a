/*
 * Shows a toast whose view is inflated from atv_toast_layout, with the text set in
 * atv_toast_message and the given duration. It sits at the bottom of the screen, raised 225 px
 * when DisplayUtil.isFullHd() is true and 150 px otherwise.
 */
package app.apisetting.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landelix.tv.R;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final int duration;
    public final CharSequence text;

    public ToastRunnable(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.atv_toast_layout, null);
        ((TextView) view.findViewById(R.id.atv_toast_message)).setText(this.text);
        Toast toast = new Toast(this.context);
        toast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.isFullHd() ? 225 : 150);
        toast.setDuration(this.duration);
        toast.setView(view);
        toast.show();
    }
}
