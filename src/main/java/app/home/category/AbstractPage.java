/*
 * Base for a home category page that drives its own grid through focus, click and key callbacks.
 * The constructor copies one list out of CategoryData, subclasses build their views in bindView
 * and move focus in requestFocus, and the shared onKey sends message 4097 to the handler when UP
 * is pressed on the first line.
 */
package app.home.category;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import app.channel.AppInfo;
import common.util.text.format.StringUtils;
import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.live.ElementChannelInfo;

import java.util.ArrayList;

public abstract class AbstractPage implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

    // 0 means the focus is on the first line
    public int viewTag = 0;
    public Activity activity;
    public View rootView;
    public Handler handler;

    public ArrayList<ElementChannelInfo> channelList;
    public ArrayList<ElementRecordInfo> recordList;
    public ArrayList<AppInfo> appList;

    /**
     * Copies only the first non-null of records, channels and items, in that order, so at most one
     * list field is set and the others stay null; data itself must be non-null.
     */
    public AbstractPage(Activity activity, View rootView, Handler handler, CategoryData data) {
        this.activity = activity;
        this.rootView = rootView;
        this.handler = handler;
        if (null != data.records) {
            recordList = new ArrayList<>();
            recordList.addAll(data.records);
        } else if (null != data.channels) {
            channelList = new ArrayList<>();
            channelList.addAll(data.channels);
        } else if (null != data.items) {
            appList = new ArrayList<>();
            appList.addAll(data.items);
        }
    }

    public abstract void bindView();

    public abstract void requestFocus();

    public void setViewTag(int tag) {
        viewTag = tag;
        StringUtils.log(StringUtils.builder("setViewTag : mViewTag :"), viewTag, "DefaultPageAbstract");
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events are passed on unhandled, so each press acts on its down event only.
        if (event.getAction() == event.ACTION_UP) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (viewTag == 0) {
                handler.sendEmptyMessage(4097);
                return true;
            }
        }
        return false;
    }

}
