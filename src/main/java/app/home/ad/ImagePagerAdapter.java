/*
 * Backs an endless image pager with a list of URLs. getCount reports Integer.MAX_VALUE, and each
 * position wraps into the list by count, so paging cycles through the same images. imageUrls and
 * pageViews must be set, and count must be positive and no larger than the list, before the pager
 * asks for a page.
 */
package app.home.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.apisetting.util.ImageLoader;

import com.landelix.tv.view.OTTRecyclerImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<String> imageUrls;
    public int count = 0;
    public ArrayList<View> pageViews;

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // pageViews tracks the pages currently attached; the pager's destroy call removes a page
        // from both the container and this list.
        pageViews.remove((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the position; with count 3, position 7 gives index 1. The index also becomes the
        // view id, so pages on different laps share ids.
        int index = position % count;
        String url = imageUrls.get(index);
        OTTRecyclerImageView imageView = new OTTRecyclerImageView(context);
        ImageLoader.getInstance().loadDefaultImage(imageView, url, context);
        imageView.setFocusable(true);
        imageView.setFocusableInTouchMode(true);
        imageView.setId(index);
        ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
        // -1 is MATCH_PARENT, so each image fills the pager in both directions.
        params.width = -1;
        params.height = -1;
        imageView.setLayoutParams(params);
        container.addView(imageView);
        pageViews.add(imageView);
        return imageView;
    }
}
