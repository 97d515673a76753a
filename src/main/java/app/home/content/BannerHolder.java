/*
 * Shows the recommendation items as a looping banner carousel inside a ViewPager. bindPager sets
 * up the pager with three offscreen pages, a BannerTransformer that shrinks and tilts pages off to
 * the side, and a FixedDurationScroller. It then attaches a BannerAdapter whose virtual page count
 * is far larger than the item list. Each page the adapter builds takes its item index as its view
 * id and this holder as its click, focus and key listener, so onClick maps a page back to its item
 * and onKey handles the D-pad at the section's edges. bindPager must run before focus or
 * onFocusChange, because pager is only assigned there.
 */
package app.home.content;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.apisetting.util.AnimationHelper;
import app.apisetting.util.ImageLoader;
import app.tv.pager.FixedDurationScroller;

import com.landelix.tv.R;
import com.landelix.tv.view.OTTViewPager;
import com.tellato.xmedia.elements.ElementMenuInfo;

public class BannerHolder extends PageAbstract {

    /**
     * Assigned in bindPager and used by focus and onFocusChange, so it is null until bindPager has
     * run.
     */
    public OTTViewPager pager;

    public BannerHolder(Activity act_, View view_, Handler h_, RecommendArgs ra_) {
        super(act_, view_, h_, ra_);
    }

    @Override
    public void load() {

    }

    public void bindPager() {
        // The section is shown only when there are items; with an empty list it keeps whatever
        // visibility the layout gave it, and the adapter reports zero pages.
        if(!items.isEmpty()) {
            ViewUtils.showView(this.view);
        }
        pager = view.findViewById(R.id.page_default_item_viewpager);
        // Keeps three pages built on each side of the current one, so the neighbouring pages stay
        // laid out and visible while the transformer scales them.
        pager.setOffscreenPageLimit(3);
        pager.setPageTransformer(true, new BannerTransformer());
        FixedDurationScroller scroller = new FixedDurationScroller(this.activity);
        // The scroller is attached first and its duration set afterwards; page changes then use
        // this fixed duration of 800.
        scroller.attachToPager(pager);
        scroller.duration = 800;
        BannerAdapter adapter = new BannerAdapter();
        // Example: if itemCount matches items.size() and is 5, the adapter reports 1000 pages and
        // the start page is 500, which maps to item 0 because 500 % 5 = 0.
        pager.setAdapter(adapter);
        // start in the middle of the virtual page range so the banner can scroll both ways
        pager.setCurrentItem(itemCount * 100);
    }

    @Override
    public void focus() {
        ViewUtils.requestFocus(pager);
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }

    @Override
    public void onClick(View v) {
        // The view id is the real item index written in instantiateItem (position % itemCount), so
        // it always stays within the item list, even on far virtual pages.
        ElementMenuInfo.MenuRecommendContentInfo _info = items.get(v.getId());
        new ContentOpener().openContent(this.activity, _info);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        View item = v.findViewById(R.id.viewpager_item);
        if (hasFocus) {
            // Scaled neighbours overlap the focused page, so it is raised to the top of the
            // drawing order before its background switches to the focus frame.
            pager.bringChildToFront(v);
            item.setBackgroundResource(R.mipmap.page_viewpager_item_focus_bg);
        } else {
            item.setBackgroundResource(R.mipmap.page_viewpager_item_bg);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down (and repeat) events are handled; key-up returns false so the default
        // handling still sees it.
        if (event.getAction() == KeyEvent.ACTION_UP) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // At viewTag equal to viewMaxTag, pressing down plays a vertical shake on the page
                // and consumes the key instead of letting focus move.
                if (viewTag == viewMaxTag) {    // only last line
                    Animation animation = AnimationHelper.getShakeVerAnimation(this.activity);
                    v.startAnimation(animation);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (viewTag == 0) {
                    // At viewTag 0, pressing up posts message 4096 to the shared handler and
                    // consumes the key; any other case returns false.
                    handler.sendEmptyMessage(4096);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * position is the page's offset from the centred page in page widths. Example: at 0.5, scaleY
     * = 1 − 0.15·0.5 = 0.925, scaleX = 1 − 0.03·0.5 = 0.985 and rotationY is −0.5. Pages at or
     * beyond ±1 are held at no less than 0.85 and 0.97 and tilted a full ±1. Pages on the left
     * tilt positive and pages on the right tilt negative.
     */
    public class BannerTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            float transPageRatio = 0.15f;
            float transPageRatioY = 0.03f;
            float normalRotationY = 1.0f;
            float scaleY = 1 - transPageRatio * Math.abs(position);
            float scaleX = 1 - transPageRatioY * Math.abs(position);
            float rotationY = normalRotationY * Math.abs(position);

            if (position <= -1f) {
                float lastMinScale = 0.85f;
                float lastMinScaleX = 0.97f;
                view.setScaleX(Math.max(lastMinScaleX, scaleX));
                view.setScaleY(Math.max(lastMinScale, scaleY));
                view.setRotationY(normalRotationY);
            } else if (position < 0 && position > -1) {
                view.setScaleX(scaleX);
                view.setScaleY(scaleY);
                view.setRotationY(rotationY);
            } else if (position > 0 && position < 1) {
                view.setScaleX(scaleX);
                view.setScaleY(scaleY);
                view.setRotationY(-rotationY);
            } else if (position >= 1f) {
                float lastMinScale = 0.85f;
                float lastMinScaleX = 0.97f;
                view.setScaleX(Math.max(lastMinScaleX, scaleX));
                view.setScaleY(Math.max(lastMinScale, scaleY));
                view.setRotationY(-normalRotationY);
            } else if (position == 0) {
                view.setScaleX(1);
                view.setScaleY(1);
                view.setRotationY(0);
            }
        }
    }

    /**
     * Builds banner pages on demand, mapping a large virtual position range onto the real items by
     * modulo.
     */
    public class BannerAdapter extends PagerAdapter {
        // virtual length of 200 rounds so the banner loops
        @Override
        public int getCount() {
            // A null or empty list gives 0 pages; otherwise it gives 200 virtual pages per item,
            // for example 1000 for 5 items.
            if(items != null) {
                if(items.isEmpty()) { return 0; }
                else { return items.size() * 200; }
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the inflated view itself, so identity decides whether a view
            // belongs to a page.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(BannerHolder.this.activity);
            View layout = inflater.inflate(R.layout.page_viewpager_item, container, false);
            // Example: virtual position 503 with 5 items shows item 3, because 503 % 5 = 3.
            ElementMenuInfo.MenuRecommendContentInfo _info = items.get(position % itemCount);
            ImageView poster = layout.findViewById(R.id.item_poster);
            ImageView icon = layout.findViewById(R.id.details_icon);
            TextView year = layout.findViewById(R.id.details_year);
            TextView type = layout.findViewById(R.id.details_type);
            TextView quality = layout.findViewById(R.id.details_quality);
            TextView episodes = layout.findViewById(R.id.details_episode);
            TextView description = layout.findViewById(R.id.details_describtion);
            year.setText(_info.onlineyear);
            /*
              type
             */
            if(_info.classification.isEmpty()) {
                // Each page is freshly inflated, so a label hidden here never carries over to
                // another item's page.
                ViewUtils.hideView(type);
            } else {
                type.setText(_info.classification);
            }
            /*
              quality
             */
            if(_info.quality.isEmpty()) {
                ViewUtils.hideView(quality);
            } else {
                quality.setText(_info.quality);
            }
            /*
              episodes
             */
            if(_info.seasonsTotalNum > 0) {
                // The episode count is written only when it is positive; otherwise the label keeps
                // its layout text.
                String f = "" + _info.seasonsTotalNum;
                episodes.setText(f);
            }
            /*
              description
             */
            description.setText(_info.description);
            // The poster is loaded with a default mipmap resource for that slot, and the title
            // image is loaded through loadDefaultImage.
            ImageLoader.getInstance().loadImage(poster, _info.poster, R.mipmap.atv_default_740x417, BannerHolder.this.activity);
            ImageLoader.getInstance().loadDefaultImage(icon, _info.imgTitle, BannerHolder.this.activity);
            layout.setOnFocusChangeListener(BannerHolder.this);
            layout.setOnClickListener(BannerHolder.this);
            layout.setOnKeyListener(BannerHolder.this);
            // The id is the real item index, so the many virtual pages that show the same item
            // share one id.
            layout.setId((position % itemCount));
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view was added in instantiateItem and is removed here, so off-range pages
            // do not pile up in the container.
            container.removeView((View)object);
        }
    }
}
