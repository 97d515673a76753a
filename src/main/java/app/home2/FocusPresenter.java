/*
 * Base focus and key handling for one home-page section row: subclasses hold the row's grid or
 * user-info view and implement focusFirstItem and focusLastItem. On focus it enlarges the view and
 * brightens titleView; on blur it shrinks the view and dims the title. titleView, index, lastIndex
 * and itemCount must be filled in before events arrive, and HomePageAdapter sets the first three
 * when it binds a row. onKey shakes the view at the row's edges and swallows the key there, so
 * focus cannot leave the page.
 */
package app.home2;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelix.tv.R;

import app.apisetting.util.AnimationHelper;
import app.home.HomeParams;

public abstract class FocusPresenter implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
    public HomeParams pageContext;
    public HomeSection section;
    public View itemView;
    public boolean edgeReached = false;
    public int lastIndex;
    public int index;
    public TextView titleView;
    public int itemCount;

    /**
     * The handler argument is not stored here; only the page context, item view and section are
     * kept.
     */
    public FocusPresenter(HomeParams pageContext, View itemView, Handler handler, HomeSection section){
        this.pageContext = pageContext;
        this.itemView = itemView;
        this.section = section;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if(hasFocus){
            AnimationHelper.enlarge(v);

            // titleView must already be assigned, or this line throws; HomePageAdapter assigns it
            // on bind.
            titleView.setTextColor(ContextCompat.getColor(pageContext.context, R.color.color_eeeeee));
        } else {
            AnimationHelper.shrink(v);

            titleView.setTextColor(ContextCompat.getColor(pageContext.context, R.color.color_8e8e8e));
        }

    }
    @Override
    public void onClick(View v) {}
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {

        // Only key-down events are handled; returning false on key-up lets the framework process
        // it normally.
        if(keyEvent.getAction() == KeyEvent.ACTION_UP){
            return false;
        }
        Animation animation;
        switch(keyCode){
            //Vertical
            case KeyEvent.KEYCODE_DPAD_DOWN:
                edgeReached = false;
                // On the last section a down press shakes vertically and is consumed. Example:
                // with 5 sections lastIndex is 4, so only index 4 shakes.
                if(index == lastIndex){
                    animation = AnimationHelper.getShakeVerAnimation(pageContext.context);
                    v.startAnimation(animation);
                    return true;
                }

                break;
            //Horizontal
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // The item view ids are compared with 0 and itemCount - 1, so ids are assumed to
                // equal item positions.
                if(v.getId() == 0) {
                    // The first left press at the edge shakes and arms edgeReached; a second
                    // consecutive press is swallowed silently and disarms it, so a third press
                    // shakes again.
                    if(edgeReached){
                        edgeReached = false;
                        return true;
                    }
                    edgeReached = true;
                    animation = AnimationHelper.getShakeHoriAnimation(pageContext.context);
                    v.startAnimation(animation);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(v.getId() == itemCount - 1) {
                    if(edgeReached) {
                        edgeReached = false;
                        return true;
                    }
                    edgeReached = true;
                    animation = AnimationHelper.getShakeHoriAnimation(pageContext.context);
                    v.startAnimation(animation);
                    return true;
                }
                break;
        }

        // Any key that falls through clears the edge flag, so the next edge press shakes again.
        edgeReached = false;

        return false;

    }

    public abstract void focusFirstItem();
    public abstract void focusLastItem();
}
