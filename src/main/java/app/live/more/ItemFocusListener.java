package app.live.more;

import android.view.View;

import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;

import androidx.core.content.ContextCompat;

/**
 * Gives a focused item the theme focus background and resets it to transparent on focus loss,
 * using the owner's context.
 */
public class ItemFocusListener implements View.OnFocusChangeListener {

    public final LiveMorePanel owner;

    public ItemFocusListener(LiveMorePanel ownerInstance) {
        owner = ownerInstance;
    }

    //焦点监听
    //Focus event listener
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            //获得焦点设置边框线
            //Set frame line to get focus.
            ThemeUtils.applyFocusBackground(view);
        } else {
            //失去焦点消除边框线
            //Eliminate frame line by losing focus.
            view.setBackgroundColor(ContextCompat.getColor(owner.context, R.color.transparent));
        }
    }
}
