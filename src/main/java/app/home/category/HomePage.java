/*
 * Runs the TV home screen: a top bar, a clock, a recommendation area with a poster carousel and
 * detail text, and a row of category entries. The constructor binds views and starts the clock;
 * loadHomeContent then shows any cached recommendations, starts RecommendTask to fetch fresh ones,
 * and builds the category menu. Recommendations flow through loadRecommends into the carousel,
 * while refreshRecommend chooses whether the carousel or the top bar gets focus and reveals the
 * categories after a delay. Key callbacks from the top bar, the carousel and views move focus
 * among these parts or hand control to the parent handler. recommendPresenter must be set by the
 * caller before content loads, since both load paths call tryFinishBoot on it.
 */
package app.home.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestListener;
import com.landelix.tv.R;
import com.landelix.tv.search.XMSearchActivity;
import com.landelix.tv.view.OTTViewPager;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaBaseImp;

import java.util.ArrayList;

import common.view.util.ViewUtils;
import app.home.HomeHeadController;
import app.home.ad.BootController;
import app.home.carousel.CarouselListener;
import app.home.carousel.CarouselPageTransformer;
import app.home.carousel.CarouselPagerAdapter;
import app.home.carousel.HomeCarouselAdapter;
import app.tv.pager.FixedDurationScroller;
import app.settings.CacheManager;
import app.apisetting.util.ImageLoader;

@SuppressLint({"HandlerLeak"})
public class HomePage implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener, HomeHeadController.HeadNavListener {
    public static final String TAG = "Q";

    public BootController recommendPresenter;

    public Activity activity;
    public HomeHeadController topBar;
    public TextView timeView;
    public View recommendItem;
    public TextView titleView;
    public TextView lookButton;
    public TextView descView;
    public ImageView titleImage;
    public ImageView backgroundImage;
    public OTTViewPager detailsPager;
    public HorizontalGridView categoryGrid;
    public RelativeLayout categoryContainer;
    public View categoryBottomBg;
    public ArrayList<CategoryAdapter.Category> menuItems;
    public CategoryAdapter menuAdapter;
    public ArrayList<CategoryAdapter.Category> appItems;
    // Starts at -1; only the static setSelectedIndex and getSelectedIndex touch it here.
    public int selectedIndex = -1;
    public CategoryAdapter.Category addItem;
    public ArrayList<ElementMenuInfo.MenuRecommendContentInfo> recommends;
    public ArrayList<String> posters;
    public RecommendTask recommendTask;
    // When true, the next ShowViewTask run hands menuItems to the menu adapter and clears the
    // flag.
    public boolean pendingShow = false;
    public Handler parentHandler;
    // One RecommendHandler serves three roles: it runs the clock task, handles the 4097
    // recommendation-detail messages, and is given to the CategoryAdapter.
    public Handler clockHandler = new RecommendHandler(this);
    // Held in a field so ClockUpdater can re-post this same instance each time it runs.
    public Runnable clockTask = new ClockUpdater(this);
    public CarouselListener keyListener = new KeyNavigationListener(this);
    public RequestListener imageListener = new FadeInListener(this);
    public View rootView;
    public View loadingView;

    // Fetches home recommendations off the main thread; onPostExecute runs on the main thread and
    // updates the page.
    private class RecommendTask extends AsyncTask<Void, Void, Object> {
        private RecommendTask() {
        }

        @Override
        public Object doInBackground(Void... paramVarArgs) {
            XMediaBaseImp imp = new XMediaBaseImp();
            return imp.queryHomeRecommends();
        }

        @Override
        public void onPostExecute(Object object) {
            ReturnDefaultElement retVal = (ReturnDefaultElement) object;
            // Called before the result is checked, so the boot step finishes whether the request
            // succeeded or not.
            getRecommendPresenter(HomePage.this).tryFinishBoot();
            if (retVal != null && retVal.resultCode == 0
                    && retVal.homeRecommends != null && !retVal.homeRecommends.isEmpty()) {
                CacheManager.getInstance().put("home_recommend", retVal);
                // Fresh data is cached for the next load but is only shown if nothing is on screen
                // yet; when cached recommendations are already displayed, it returns without
                // touching the views.
                if (getRecommends(HomePage.this) == null || getRecommends(HomePage.this).isEmpty()) {
                    loadRecommends(HomePage.this, retVal.homeRecommends);
                    super.onPostExecute(object);
                    return;
                }
                return;
            }
            // A missing result, a non-zero resultCode or an empty list still refreshes the page,
            // which then focuses the top bar because no recommendations exist.
            HomePage.this.refreshRecommend();
        }
    }

    // Binds every view from root and wires the top bar's navigation callbacks to this page. The
    // clock starts ticking at once, and loadHomeContent must be called separately to fill the
    // content.
    public HomePage(Activity activity, View root, Handler parentHandler) {
        this.activity = activity;
        this.rootView = root;
        this.parentHandler = parentHandler;
        this.topBar = new HomeHeadController(this.activity, this.rootView.findViewById(R.id.home_top_layout));
        this.topBar.attachLogo(this.rootView.findViewById(R.id.home_top_b2b_icon));
        this.topBar.navigationListener = this;
        this.timeView = (TextView) this.rootView.findViewById(R.id.home_time);
        this.recommendItem = this.rootView.findViewById(R.id.home_recommend_item);
        this.titleView = (TextView) this.rootView.findViewById(R.id.details_title);
        this.descView = (TextView) this.rootView.findViewById(R.id.details_describtion);
        this.lookButton = (TextView) this.rootView.findViewById(R.id.details_look);
        this.titleImage = (ImageView) this.rootView.findViewById(R.id.details_img_title);
        this.backgroundImage = (ImageView) this.rootView.findViewById(R.id.home_bg);
        this.detailsPager = (OTTViewPager) this.rootView.findViewById(R.id.details_viewpager);
        this.categoryContainer = (RelativeLayout) this.rootView.findViewById(R.id.rl_category_container);
        this.categoryGrid = (HorizontalGridView) this.rootView.findViewById(R.id.home_category);
        this.categoryBottomBg = this.rootView.findViewById(R.id.category_bottom_bg);
        // Blocks focus from entering the category grid's children, so the grid itself takes focus.
        categoryGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        clockHandler.post(clockTask);
    }

    // Replaces recommends and posters from the list, keeping only vod and series entries so the
    // two lists stay index-aligned. It then fills the carousel and loads the first entry's
    // background. Example: a list of vod, app and series yields two recommendations and two
    // posters.
    public final void loadRecommends(ArrayList<ElementMenuInfo.MenuRecommendContentInfo> list) {
        this.recommends = new ArrayList<>();
        this.posters = new ArrayList<>();
        for (ElementMenuInfo.MenuRecommendContentInfo info : list) {
            if (info.type.equals("vod") || info.type.equals("series")) {
                this.recommends.add(info);
                this.posters.add(info.vPoster);
            }
        }
        // The root is shown even when nothing passes the filter; in that case no refresh,
        // background or carousel setup follows.
        ViewUtils.showView(this.rootView);
        if (this.recommends.isEmpty()) return;
        // recommends is non-empty here, so refreshRecommend makes the recommend area visible and
        // focuses the carousel.
        refreshRecommend();
        ImageLoader.getInstance().loadDefaultImageWithCallback(this.backgroundImage, this.recommends.get(0).background, this.activity, this.imageListener);
        CarouselPagerAdapter adapter = new HomeCarouselAdapter(this.activity);
        ViewPager pager = this.detailsPager;
        ArrayList<String> posterList = this.posters;
        int size = posterList.size();
        adapter.items = posterList;
        if (adapter.items != null && adapter.items.size() > 0) {
            // Keeps every poster page attached, rather than only the neighbours of the current
            // one.
            pager.setOffscreenPageLimit(size);
            pager.setPageTransformer(true, new CarouselPageTransformer(pager));
        }
        // Carousel key presses go to KeyNavigationListener.
        adapter.listener = this.keyListener;
        this.detailsPager.setAdapter(adapter);
        this.detailsPager.setCurrentItem(0);
        FixedDurationScroller scroller = new FixedDurationScroller(this.activity);
        scroller.duration = 600;
        scroller.attachToPager(this.detailsPager);
    }

    // With a valid cache entry, the page is drawn from it at once and a fresh request is still
    // started; with no cache entry, only the request runs.
    public void loadHomeContent() {
        ReturnDefaultElement homeElement = (ReturnDefaultElement) CacheManager.getInstance().get("home_recommend");
        // A cached error or empty list only refreshes the page, without a new request
        fetch:
        {
            if (homeElement != null) {
                if (homeElement.resultCode != 0) {
                    refreshRecommend();
                    break fetch;
                }
                ArrayList<ElementMenuInfo.MenuRecommendContentInfo> recommendList = homeElement.homeRecommends;
                if (recommendList == null || recommendList.isEmpty()) {
                    refreshRecommend();
                    break fetch;
                }
                this.recommendPresenter.tryFinishBoot();
                loadRecommends(homeElement.homeRecommends);
            }
            // A running task that is cancelled here receives onCancelled instead of onPostExecute,
            // leaving the page to the new request.
            if (this.recommendTask != null && this.recommendTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.recommendTask.cancel(true);
            }
            this.recommendTask = new RecommendTask();
            // Runs on the shared thread pool rather than the default serial executor, so it does
            // not wait behind other AsyncTasks.
            this.recommendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        // The menu always starts with the apps, playlist and live entries, then any cached app
        // entries, and ends with the add entry. Example: two cached apps give six entries, with
        // add at index 5.
        this.menuItems = new ArrayList<>();
        CategoryAdapter.Category apps = new CategoryAdapter.Category();
        apps.label = this.activity.getString(R.string.c_home_apps);
        apps.focusIcon = R.mipmap.home_apps_focus;
        apps.normalIcon = R.mipmap.home_apps_normal;
        this.menuItems.add(apps);
        CategoryAdapter.Category playlist = new CategoryAdapter.Category();
        playlist.label = this.activity.getString(R.string.c_home_continu);
        playlist.focusIcon = R.mipmap.home_playlist_focus;
        playlist.normalIcon = R.mipmap.home_playlist_normal;
        this.menuItems.add(playlist);
        CategoryAdapter.Category live = new CategoryAdapter.Category();
        live.label = this.activity.getString(R.string.c_home_live);
        live.focusIcon = R.mipmap.home_live_focus;
        live.normalIcon = R.mipmap.home_live_normal;
        this.menuItems.add(live);
        CategoryAdapter.CategoryList appList = (CategoryAdapter.CategoryList) CacheManager.getInstance().get("app_recommend", true);
        if (appList == null || appList.items == null) {
            this.appItems = new ArrayList<>();
        } else {
            // Copies into a new list so that appItems can change without altering the cached
            // CategoryList.
            this.appItems = new ArrayList<>();
            this.appItems.addAll(appList.items);
        }
        if (this.appItems != null && this.appItems.size() > 0) {
            this.menuItems.addAll(this.appItems);
        }
        this.addItem = new CategoryAdapter.Category();
        this.addItem.label = this.activity.getString(R.string.c_home_add);
        this.addItem.focusIcon = R.mipmap.home_add_focus;
        this.addItem.normalIcon = R.mipmap.home_add_normal;
        this.menuItems.add(this.addItem);
        // The adapter gets the clock handler, which is the same RecommendHandler that shows
        // recommendation details.
        this.menuAdapter = new CategoryAdapter(this.activity, this.menuItems, this.clockHandler);
        categoryGrid.setAdapter(menuAdapter);
    }

    // Static accessors used by the helper classes in this package to read and write the page's
    // fields.
    public static int setSelectedIndex(HomePage page, int index) {
        page.selectedIndex = index;
        return index;
    }

    public static RelativeLayout getCategoryContainer(HomePage page) {
        return page.categoryContainer;
    }

    // Raw ArrayList parameter; callers pass the MenuRecommendContentInfo list from RecommendTask.
    public static void loadRecommends(HomePage page, ArrayList list) {
        page.loadRecommends(list);
    }

    public static void highlightLook(HomePage page, boolean highlight) {
        page.setLookHighlight(highlight);
    }

    public static TextView getTitleView(HomePage page) {
        return page.titleView;
    }

    public static boolean setPendingShow(HomePage page, boolean pending) {
        page.pendingShow = pending;
        return pending;
    }

    public static Activity getActivity(HomePage page) {
        return page.activity;
    }

    public static TextView getTimeView(HomePage page) {
        return page.timeView;
    }

    public static Handler getClockHandler(HomePage page) {
        return page.clockHandler;
    }

    public static Handler getParentHandler(HomePage page) {
        return page.parentHandler;
    }

    public static HomeHeadController getTopBar(HomePage page) {
        return page.topBar;
    }

    public static ArrayList getRecommends(HomePage page) {
        return page.recommends;
    }

    public static int getSelectedIndex(HomePage page) {
        return page.selectedIndex;
    }

    public static ImageView getBackgroundImage(HomePage page) {
        return page.backgroundImage;
    }

    public static View getCategoryBottomBg(HomePage page) {
        return page.categoryBottomBg;
    }

    public static RequestListener getImageListener(HomePage page) {
        return page.imageListener;
    }

    public static BootController getRecommendPresenter(HomePage page) {
        return page.recommendPresenter;
    }

    public static boolean isPendingShow(HomePage page) {
        return page.pendingShow;
    }

    public static ArrayList getMenuItems(HomePage page) {
        return page.menuItems;
    }

    public static View getLoadingView(HomePage page) {
        return page.loadingView;
    }

    public static TextView getLookButton(HomePage page) {
        return page.lookButton;
    }

    public static TextView getDescView(HomePage page) {
        return page.descView;
    }

    public static ImageView getTitleImage(HomePage page) {
        return page.titleImage;
    }

    @Override
    public void onUpPressed() {
    }

    // From the top bar, down goes to the carousel when the recommend area is visible; otherwise
    // the parent handler receives message 2.
    @Override
    public void onDownPressed() {
        if (ViewUtils.isViewVisible(recommendItem)) {
            showDetailsPage();
        } else {
            parentHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onLeftPressed() {
        showDetailsPage();
    }

    @Override
    public void onRightPressed() {
    }

    // Highlights the look button and moves focus to the carousel; KeyNavigationListener clears the
    // highlight when up leaves the carousel.
    public final void showDetailsPage() {
        setLookHighlight(true);
        ViewUtils.requestFocus(detailsPager);
    }

    // Shows the page and picks the first focus: the carousel when recommendations exist, otherwise
    // the top bar. INVISIBLE rather than GONE keeps the recommend area's space in the layout. The
    // category row appears 300 ms later through ShowViewTask.
    public void refreshRecommend() {
        ViewUtils.showView(rootView);
        if (recommends != null && !recommends.isEmpty()) {
            this.recommendItem.setVisibility(View.VISIBLE);
            showDetailsPage();
        } else {
            this.recommendItem.setVisibility(View.INVISIBLE);
            topBar.requestFirstFocus();
        }
        this.categoryContainer.postDelayed(new ShowViewTask(this), 300L);
        this.rootView.setAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.home_view_down));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_icon_layout) {
            ViewUtils.startActivity(activity, XMSearchActivity.class);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    // Only key-down events act; up events return false, so each press is handled once.
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        int id = view.getId();
        switch (keyCode) {
            // For any other view, an up press runs on through the down and right cases, whose
            // checks all test the search icon, and ends by returning false.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (id == R.id.details_look) {
                    topBar.requestFirstFocus();
                    return true;
                } else if (id == R.id.search_icon_layout) {
                    parentHandler.sendEmptyMessage(40);
                    return true;
                }
            // Down from the search icon goes to the carousel when recommendations exist; otherwise
            // it sends message 2 to the parent handler.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (id == R.id.search_icon_layout) {
                    if (recommends != null && !recommends.isEmpty()) {
                        showDetailsPage();
                        return true;
                    }
                    parentHandler.sendEmptyMessage(2);
                    return true;
                }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (id == R.id.search_icon_layout) {
                    topBar.requestFirstFocus();
                    return true;
                }
            default:
                return false;
        }
    }

    // Swaps the look button between its focus and normal background, with the matching text color.
    public final void setLookHighlight(boolean highlight) {
        if (highlight) {
            this.lookButton.setBackgroundResource(R.mipmap.home_look_focus);
            this.lookButton.setTextColor(ContextCompat.getColor(this.activity, R.color.color_000000));
            return;
        }
        this.lookButton.setBackgroundResource(R.mipmap.home_look_normal);
        this.lookButton.setTextColor(ContextCompat.getColor(this.activity, R.color.color_eeeeee));
    }
}
