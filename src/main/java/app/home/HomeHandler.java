/*
 * Runs home-screen UI changes on the handler's thread, chosen by the message's what code and
 * applied to views held by the HomePresenter given at construction. Code 9 builds the B2B banner
 * and both pages through setupB2bView, so codes 40, 2, 1, 3 and 6 assume it has already run. The
 * other codes switch between the recommend and category pages, deactivate category contents,
 * rebuild the recommend menu from cache and show the B2B banner. Any other code is ignored.
 */
package app.home;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import app.apisetting.util.Logger;
import ui.menu.MenuHolder;
import ui.menu.ScrollToFirstRunnable;
import ui.menu.ShowHintRunnable;
import app.home.category.CategoryAdapter;
import app.home.category.HomeCategoryView;
import app.home.category.HomePage;
import app.settings.CacheManager;

import common.util.text.format.StringUtils;

import com.landelix.tv.R;

import java.util.ArrayList;

public class HomeHandler extends Handler {
    public final HomePresenter presenter;

    public HomeHandler(HomePresenter paramHomePresenter) {
        this.presenter = paramHomePresenter;
    }

    /**
     * The outer switch has only a default branch, so every message falls through to the inner
     * switch, where unknown codes return with no effect.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                switch (msg.what) {
                    default:
                        return;
                    case 40:
                        MenuHolder b2BBanner = presenter.b2bBanner;
                        // Acts only while the banner root is hidden, so repeated 40 messages
                        // neither restart the enter animation nor post extra runnables. It starts
                        // the clock updater, shows the root with its enter animation, shows the
                        // hint after 500 ms, and resets the grid to position 0, scrolling it again
                        // after 200 ms.
                        if(!ViewUtils.isViewVisible(b2BBanner.root)) {
                            b2BBanner.clockView.post(b2BBanner.clockUpdater);
                            ViewUtils.showView(b2BBanner.root);
                            b2BBanner.root.startAnimation(b2BBanner.inAnimation);
                            b2BBanner.hintIcon.postDelayed(new ShowHintRunnable(b2BBanner),500L);
                            b2BBanner.gridView.scrollToPosition(0);
                            b2BBanner.gridView.postDelayed(new ScrollToFirstRunnable(b2BBanner),200L);
                        }
                        return;
                    case 9:
                        presenter.setupB2bView();
                        return;
                    case 2:
                        // Hides the recommend page and shows the category page with its
                        // animations, then posts 4097 to the category view's handler.
                        HomePage localHomePage = presenter.recommendPage;
                        ViewUtils.hideView(localHomePage.rootView);
                        ViewUtils.hideView(localHomePage.categoryBottomBg);
                        ViewUtils.hideView(localHomePage.categoryContainer);
                        ViewUtils.hideView(localHomePage.categoryContainer);
                        localHomePage.rootView.setAnimation(AnimationUtils.loadAnimation(localHomePage.activity, R.anim.home_view_up_default));
                        HomeCategoryView localHomeCategoryView = presenter.categoryPage;
                        ViewUtils.showView(localHomeCategoryView.view);
                        ViewUtils.showView(localHomeCategoryView.categoryGrid);
                        localHomeCategoryView.view.setAnimation(AnimationUtils.loadAnimation(localHomeCategoryView.activity, R.anim.home_category_view_up_default));
                        // The bounds check guards the get call. With categoryIndex -1, or 5 on a
                        // 5-item list, no content is activated.
                        if ((localHomeCategoryView.categoryIndex != -1) && (localHomeCategoryView.categoryIndex < localHomeCategoryView.contents.size()))
                            localHomeCategoryView.contents.get(localHomeCategoryView.categoryIndex).onActiveChanged(true);
                        localHomeCategoryView.handler.sendEmptyMessage(4097);
                        return;
                    case 1:
                        // The reverse of case 2: refreshes the recommend page and hides the
                        // category page.
                        presenter.recommendPage.refreshRecommend();
                        ViewUtils.hideView(presenter.categoryPage.view);
                        return;
                    case 3:
                        // Marks every category content inactive; an empty contents list does
                        // nothing.
                        HomeCategoryView categoryPage = presenter.categoryPage;
                        for (int i = 0; i < categoryPage.contents.size(); i++) {
                            categoryPage.contents.get(i).onActiveChanged(false);
                        }
                        return;
                    case 6:
                        // Rebuilds the recommend menu. The add item is created once and reused.
                        // The old app items and the add item are removed, and the cached
                        // app_recommend items are added, or an empty list when the cache or its
                        // items are null. The add item is appended last so it always ends the
                        // menu.
                        HomePage recommendPage = presenter.recommendPage;
                        if (recommendPage.addItem == null) {
                            recommendPage.addItem = new CategoryAdapter.Category();
                            recommendPage.addItem.label = recommendPage.activity.getString(R.string.c_home_add);
                            CategoryAdapter.Category tempCategory = recommendPage.addItem;
                            tempCategory.focusIcon = R.mipmap.home_add_focus;
                            tempCategory = recommendPage.addItem;
                            tempCategory.normalIcon = R.mipmap.home_add_normal;
                        }
                        recommendPage.menuItems.remove(recommendPage.addItem);
                        recommendPage.menuItems.removeAll(recommendPage.appItems);
                        CategoryAdapter.CategoryList recommendList = ((CategoryAdapter.CategoryList) CacheManager.getInstance().get("app_recommend", true));
                        recommendPage.appItems = (((recommendList != null) && (recommendList.items != null)) ? recommendList.items : new ArrayList<CategoryAdapter.Category>());
                        Logger.debug(HomePage.TAG, StringUtils.builder("mRecommendList cache:").append(recommendPage.appItems.size()).toString());
                        recommendPage.menuItems.addAll(recommendPage.appItems);
                        recommendPage.menuItems.add(recommendPage.addItem);
                        // Flags that the rebuilt menu still needs showing; this handler only sets
                        // the flag.
                        recommendPage.pendingShow = true;
                        Logger.debug(HomePage.TAG, StringUtils.builder("refreshRecommendData mShouldRefresh: ").append(recommendPage.pendingShow).toString());
                        return;
                }
        }
    }
}
