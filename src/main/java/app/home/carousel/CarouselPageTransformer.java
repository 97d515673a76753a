/*
 * Lays carousel pages out as a stacked deck: the current page sits in front at 0.8 scale, later
 * pages shrink and slide under it with a strip showing, and the page leaving to the left tilts and
 * fades. All values come from the pager width, the offscreen limit and the page's position.
 */
package app.home.carousel;

import androidx.core.view.ViewCompat;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CarouselPageTransformer implements ViewPager.PageTransformer {
    public ViewPager viewPager;
    public int offscreenLimit;

    public CarouselPageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Read once here, so a later change to the pager's offscreen limit is not picked up by
        // this transformer.
        offscreenLimit = viewPager.getOffscreenPageLimit();
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = viewPager.getWidth();
        float offsetMin = 45.0f;
        float realScaleFactor = 0.8f;
        float reserveWidth = pageWidth - pageWidth * realScaleFactor;
        float gapWidth = 0;
        // With a 1000px pager and limit 2: reserve is 200, offset (100 - 0) / 2 = 50, so absOffset
        // is 95.
        float reserveOffset = (reserveWidth / 2 - gapWidth) / offscreenLimit;
        float absOffset = offsetMin + reserveOffset;

        view.setVisibility((position >= offscreenLimit || position <= -1) ? View.GONE : View.VISIBLE);

        if (position >= 0) {
            // For a 1000px page at position 1 this gives 95 - 1000 = -905px, drawing it over the
            // front page with 95px showing on the right.
            float translationX = (absOffset - view.getWidth()) * position;
            view.setTranslationX(translationX);
        }

        if (position > -1.0f && position < 0.0f) {
            view.setRotation(30.0f * position);
            view.setAlpha(1.0f + position * position * position);
        }
        else if (position > offscreenLimit-1) {
            view.setAlpha((float) (1.0f - (position - Math.floor(position))));
        }
        else {
            view.setRotation(0.0f);
            view.setAlpha(1.0f);
        }

        if (position == 0) {
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
        } else {
            // Position 1 scales to 0.7; pages to the left are capped at 0.8.
            float scaleFactor = Math.min(0.8f - 0.1f * position, 0.8f);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
        // Nearer pages draw on top: with limit 2, position 0 gets z 10 and position 1 gets 5.
        ViewCompat.setTranslationZ(view, (offscreenLimit-position) * 5f);
    }
}
