package app.search;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;

import com.landelix.tv.search.XMSearchActivity;

/**
 * Message 0 is sent 2000 ms after a recognition error. It shows the voice view, focuses it and
 * hides the listening icon.
 */
public class SearchHandler extends Handler
{
    public final XMSearchActivity activity;

    public SearchHandler(XMSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 0)
        {
            ViewUtils.showView(XMSearchActivity.getVoiceView(activity));
            ViewUtils.requestFocus(XMSearchActivity.getVoiceView(activity));
            ViewUtils.hideView(XMSearchActivity.getVoiceListeningIcon(activity));
        }
    }
}
