/*
 * Base for one row of the home page: holds the activity, the row's root view, the main-screen
 * handler and the row's recommendation list, and gives the row's item views a shared focus zoom
 * and D-pad edge handling. Subclasses build the row and implement load, focus and reset;
 * PageAdapter sets viewTag and viewMaxTag after construction.
 */
package app.home.content;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import app.apisetting.util.AnimationHelper;

import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;

/**
 * 首页专辑父类
 */
public abstract class PageAbstract implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    public Activity activity;
    public View view;
    /** 主界面handle */
    public Handler handler;
    /** 标题在集合中的位置 */
    public int viewTag;
    /** 最大位置 */
    public int viewMaxTag;
    /** 数目 */
    public int itemCount = 0;
    /** 推荐展示的内容 */
    public ArrayList<ElementMenuInfo.MenuRecommendContentInfo> items;

    /**
     * data.info must be non-null; itemCount stays 0 when the row has no content list.
     */
    public PageAbstract(Activity activity, View view, Handler handler, RecommendArgs data) {
        this.activity = activity;
        this.view = view;
        this.handler = handler;
        String title = data.title;
        items = data.info.rContent;
        if (items != null) {
            itemCount = items.size();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AnimationHelper.enlarge(v);
        } else {
            AnimationHelper.shrink(v);
        }
    }

    /**
     * Only key-down events are handled, and returning true consumes the key. The parameter view
     * shadows the field, so shakes play on the pressed item, and its id must be the item's index,
     * as SpecialPage assigns. Down on the last row and left or right at the first or last item
     * shake instead of moving; up on the first row posts message 4096 to the handler.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (viewTag == viewMaxTag) {
                    view.startAnimation(AnimationHelper.getShakeVerAnimation(activity));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (viewTag == 0) {
                    handler.sendEmptyMessage(4096);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(view.getId() == 0){
                    view.startAnimation(AnimationHelper.getShakeHoriAnimation(activity));
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(view.getId() == itemCount - 1){
                    view.startAnimation(AnimationHelper.getShakeHoriAnimation(activity));
                    return true;
                }
                break;
        }
        return false;
    }

    public abstract void load();

    public abstract void focus();

    public abstract void reset();

    public void release() {
    }
}
