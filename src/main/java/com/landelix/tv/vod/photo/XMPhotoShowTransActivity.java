/*
 * Runs a full-screen picture slideshow from the "contents" path list and "index" start position in
 * the launching intent. onCreate wraps each path in an ElementPictureInfo, gives the list to a
 * PhotoPagerAdapter, attaches a FixedDurationScroller and builds one indicator dot per picture.
 * The handler, page listener and FocusRunnable are all built around this activity and can reach
 * its state through the static accessors at the bottom. D-pad left and right step pages by hand,
 * wrapping at both ends, and every key event restarts the ten-second MSG_NEXT delay. currentIndex
 * is the one page position shared by key handling, nextPage and those helpers.
 */
package com.landelix.tv.vod.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.tv.pager.FixedDurationScroller;
import app.photo.show.FocusRunnable;
import app.photo.show.PhotoPageListener;
import app.photo.show.PhotoPagerAdapter;
import app.photo.show.PhotoShowHandler;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.OTTViewPager;
import com.tellato.xmedia.elements.extend.ElementPictureInfo;

import java.util.ArrayList;

public class XMPhotoShowTransActivity extends BaseActivity {
    public Context appContext;
    /**
     * Comes from the "index" extra and is reset to 0 in onCreate when it is not below the picture
     * count.
     */
    public int startIndex = 0;
    /**
     * Stays null when the intent carries no paths; dispatchKeyEvent and nextPage check for that
     * before changing currentIndex.
     */
    public ArrayList<ElementPictureInfo> pictures;
    public OTTViewPager viewPager;
    public LinearLayout indicatorLayout;
    /**
     * Kept within 0..pictures.size()-1 by the wrap-around in dispatchKeyEvent and nextPage; it can
     * also be written from outside through setCurrentIndex.
     */
    public int currentIndex;
    /**
     * Holds one dot per picture in the same order as pictures, so dot i in updateIndicator belongs
     * to page i.
     */
    public ArrayList<View> indicatorViews;

    /**
     * Receives MSG_INTIT once at the end of onCreate and MSG_NEXT as a delayed message after key
     * events; what each message does is decided in PhotoShowHandler.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new PhotoShowHandler(this);

    /**
     * 翻页监听器
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new
            PhotoPageListener(this);

    /**
     * 更新指示器
     *
     * @param index
     */
    public static void updateIndicator(XMPhotoShowTransActivity activity, int index) {
        // Every dot is reset on each call, so only the dot at index shows the focused image; an
        // index outside the list leaves all dots normal.
        for (int i = 0; i < activity.indicatorViews.size(); i++) {
            int resId = R.mipmap.spot_normal;
            if (i == index) {
                resId = R.mipmap.spot_focused;
            }

            View view = activity.indicatorViews.get(i);
            view.setBackgroundResource(resId);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key event, down or up, cancels a pending MSG_NEXT first, so user input restarts the
        // wait instead of letting an earlier timer fire.
        mHandler.removeMessages(PhotoShowHandler.MSG_NEXT);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    //上一页
                    if (pictures == null || pictures.isEmpty()) {
                        return true;
                    }
                    // Stepping back from the first page wraps to the last: with 5 pictures, 0
                    // becomes -1 and then 4.
                    currentIndex--;
                    if (currentIndex < 0) {
                        currentIndex = pictures.size() - 1;
                    }

                    viewPager.setCurrentItem(currentIndex, true);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    //下一页
                    nextPage();
                    return true;
            }
        }

        // Reached by key-up events and by keys other than a left or right press, so releasing a
        // D-pad key queues the next MSG_NEXT 10000 ms later.
        mHandler.sendEmptyMessageDelayed(PhotoShowHandler.MSG_NEXT, 10000);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_show_trans_activity);

        appContext = getApplicationContext();
        indicatorLayout = (LinearLayout) this.findViewById(R.id.photo_show_indicat);
        viewPager = (OTTViewPager) this.findViewById(R.id.photo_show_viewpager);
        // Read before the empty check, so startIndex is set even when there is nothing to show.
        startIndex = this.getIntent().getIntExtra("index", 0);
        ArrayList<String> paths = this.getIntent().getStringArrayListExtra("contents");
        // With no paths, no adapter is set, no dots are built and MSG_INTIT is never sent;
        // pictures stays null.
        if (paths == null || paths.size() == 0) {
            return;
        }

        pictures = new ArrayList<>();
        ElementPictureInfo info;
        for (int i = 0; i < paths.size(); i++) {
            info = new ElementPictureInfo();
            info.path = paths.get(i);
            pictures.add(info);
        }

        // With 3 pictures and an index of 7, the slideshow starts at 0 instead.
        if (startIndex >= pictures.size()) {
            startIndex = 0;
        }

        // ViewPager keeps three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(appContext, true);
        pagerAdapter.photos = pictures;
        // The adapter's count is filled in separately from photos, so both are assigned before
        // setAdapter.
        pagerAdapter.count = pagerAdapter.photos.size();
        viewPager.setAdapter(pagerAdapter);

        // Replaces the pager's scroller with one whose duration is set to 1000 before it is
        // attached, so animated setCurrentItem calls use that duration.
        FixedDurationScroller scroller = new FixedDurationScroller(this);
        scroller.duration = 1000;
        scroller.attachToPager(viewPager);

        //添加翻页监听器
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Posted to the pager's queue, so FocusRunnable runs later on the UI thread, after
        // onCreate has returned.
        viewPager.post(new FocusRunnable(this));

        int size = pictures.size();
        // Each dot is 18 by 18 with margins of 5 on the left and right; LinearLayout.LayoutParams
        // takes these as raw pixels.
        int spotWidth = 18;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(spotWidth, spotWidth);
        ImageView view;
        if (indicatorViews == null) {
            indicatorViews = new ArrayList<>();
        }

        // Both the list and the layout's children are cleared before the loop, so there is never
        // more than one dot per picture.
        indicatorViews.clear();
        params.setMargins(5, 0, 5, 0);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            view = new ImageView(this);
            view.setBackgroundResource(R.mipmap.spot_normal);
            view.setLayoutParams(params);
            indicatorViews.add(view);
            indicatorLayout.addView(view, params);
        }
        //确定指示器可见
        indicatorLayout.setVisibility(View.VISIBLE);
        //开始播放
        mHandler.sendEmptyMessage(PhotoShowHandler.MSG_INTIT);
    }

    /**
     * Advances one page, wrapping from the last picture to the first: with 4 pictures, 3 becomes 4
     * and then 0. The right key and advanceToNextPage both use it, and it does nothing when no
     * pictures were loaded.
     */
    public final void nextPage() {
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        //最后一页跳转到第一页
        currentIndex++;
        if (currentIndex >= pictures.size()) {
            currentIndex = 0;
        }

        viewPager.setCurrentItem(currentIndex, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause caused by the home key closes the slideshow; the static flag is cleared first so
        // a later pause is not taken for another home press.
        if (XMHomeEventReceiver.homeKeyPressed) {
            XMHomeEventReceiver.homeKeyPressed = false;
            this.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops a pending MSG_NEXT so no page turn stays queued while the activity is stopped.
        mHandler.removeMessages(PhotoShowHandler.MSG_NEXT);
    }

    /**
     * Static accessors take the activity as an argument; setCurrentIndex returns the value it has
     * just stored.
     */
    public static int getCurrentIndex(XMPhotoShowTransActivity activity) {
        return activity.currentIndex;
    }

    public static int setCurrentIndex(XMPhotoShowTransActivity activity, int currentIndex) {
        return activity.currentIndex = currentIndex;
    }

    public static int getStartIndex(XMPhotoShowTransActivity activity) {
        return activity.startIndex;
    }

    public static void advanceToNextPage(XMPhotoShowTransActivity activity) {
        activity.nextPage();
    }

    public static OTTViewPager getViewPager(XMPhotoShowTransActivity activity) {
        return activity.viewPager;
    }

    public static Handler getHandler(XMPhotoShowTransActivity activity) {
        return activity.mHandler;
    }
}
