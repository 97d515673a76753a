/*
 * Each title view's focus change is handled here: onFocusChange reads the holder from the view's
 * tag, then sets the name's selection and ellipsize and runs the enlarge or shrink animation.
 */
package app.special;

import android.text.TextUtils;
import android.view.View;

import com.landelix.tv.special.ATVSpecialActivity;

import app.apisetting.util.AnimationHelper;

/**
 * A focused title is enlarged and its name scrolls as a marquee; losing focus undoes both.
 */
public class SpecialFocusListener implements View.OnFocusChangeListener {
    public final ATVSpecialActivity activity;

    public SpecialFocusListener(ATVSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The view's tag must be a SpecialViewHolder, or the cast fails.
        ATVSpecialActivity.SpecialViewHolder holder = (ATVSpecialActivity.SpecialViewHolder) view.getTag();
        // A TextView only scrolls as a marquee while it is selected, so selection and ellipsize
        // are set together.
        holder.nameView.setSelected(hasFocus);
        holder.nameView.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        if (hasFocus) {
            AnimationHelper.enlarge(view);
        } else {
            AnimationHelper.shrink(view);
        }
    }
}
