/*
 * Drives a message view inside a given root layout. Its auto-hide timer is a ToastHandler's
 * delayed message 0.
 */
package app.player;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.landelix.tv.R;

/**
 * Shows a short message and hides it again after two seconds.
 */
public class ToastView
{
    public View rootView;
    public TextView messageView;
    public Handler handler = new ToastHandler(this);
    public ToastView(View rootView)
    {
        this.rootView = rootView;
        this.messageView = (TextView) this.rootView.findViewById(R.id.atv_toast_message);
    }

    public void hide()
    {
        // Removing the pending message stops an earlier timer from firing after an explicit hide.
        handler.removeMessages(0);
        ViewUtils.hideView(this.rootView);
    }

    public void show(String content)
    {
        this.messageView.setText(content);
        ViewUtils.showView(this.rootView);
        handler.removeMessages(0);
        // Clearing first means each show restarts the full 2000 ms, so back-to-back messages stay
        // up two seconds after the last one.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    public boolean isShowing()
    {
        return ViewUtils.isViewVisible(this.rootView);
    }
}
