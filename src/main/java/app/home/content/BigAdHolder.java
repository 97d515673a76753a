/*
 * Shows the first recommendation item as one large ad tile. bindAd makes the section visible and
 * fills the poster, an optional icon and at most one corner mark from items.get(0). It then makes
 * the tile focusable and sends its click, focus and key events to this holder. reset turns
 * focusability off again, and focus and reset both need adView, which only bindAd assigns.
 */
package app.home.content;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;

import com.landelix.tv.R;
import com.tellato.xmedia.elements.ElementMenuInfo;

public class BigAdHolder extends PageAbstract {
    public View adView;

    public BigAdHolder(Activity act_, View view_, Handler h_, RecommendArgs ra_) {
        super(act_, view_, h_, ra_);
    }

    @Override
    public void load() {

    }

    public void bindAd() {
        ViewUtils.showView(this.view);
        adView = view.findViewById(R.id.bigad_item);
        ImageView poster = adView.findViewById(R.id.ad_item_poster);
        ImageView icon = adView.findViewById(R.id.ad_item_icon);
        ImageView corner_left = adView.findViewById(R.id.ad_item_left_corner);
        ImageView corner_right = adView.findViewById(R.id.ad_item_right_corner);

        // With no items the poster background is cleared, and the method returns before the focus
        // flags and listeners are set, so the tile never reacts to clicks.
        if(itemCount == 0) {
            poster.setBackground(null);
            return;
        }

        ElementMenuInfo.MenuRecommendContentInfo bigAd = items.get(0);
        ImageLoader.getInstance().loadDefaultImage(poster, bigAd.poster, this.activity);
        /*
          icon
         */
        if(TextUtils.isEmpty(bigAd.icon)) {
            ViewUtils.hideView(icon);
        } else {
            ViewUtils.showView(icon);
            ImageLoader.getInstance().loadDefaultImage(icon, bigAd.icon, this.activity);
        }
        /*
          corner
         */
        if(TextUtils.isEmpty(bigAd.markUrl)) {
            // Without a mark URL, both corner views are hidden whatever the mark position says.
            ViewUtils.hideView(corner_left);
            ViewUtils.hideView(corner_right);
        } else {
            // left
            if(bigAd.markPosition.equals("left_top")) {
                ViewUtils.showView(corner_left);
                ImageLoader.getInstance().loadDefaultImage(corner_left, bigAd.markUrl, this.activity);
            }
            // right
            else if(bigAd.markPosition.equals("right_top")) {
                ViewUtils.showView(corner_right);
                ImageLoader.getInstance().loadDefaultImage(corner_right, bigAd.markUrl, this.activity);
            }
        }
        // Focusability is switched on here so the D-pad can reach the tile; reset switches it back
        // off.
        adView.setClickable(true);
        adView.setFocusable(true);
        adView.setFocusableInTouchMode(true);
        adView.setOnClickListener(this);
        adView.setOnFocusChangeListener(this);
        adView.setOnKeyListener(this);
        adView.setTag(0);
    }

    @Override
    public void focus() {
        // Requires bindAd to have run, since adView is only assigned there.
        ViewUtils.requestFocus(adView);
    }

    @Override
    public void reset() {
        adView.setFocusable(false);
        adView.setFocusableInTouchMode(false);
    }

    @Override
    public void onClick(View v) {
        // Always opens the first item, whichever view sent the click, matching the single tile
        // built in bindAd.
        ElementMenuInfo.MenuRecommendContentInfo bigAd = items.get(0);
        new ContentOpener().openContent(this.activity, bigAd);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            // The focused tile scales up by 1.1; losing focus reverses the same factor.
            AnimationHelper.scaleTo(v, 1.1f);
        } else {
            AnimationHelper.scaleFrom(v, 1.1f);
        }
    }
}
