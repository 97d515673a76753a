/*
 * Coordinates the home screen: builds the B2B banner, the recommend page and the category page,
 * handles back and down keys across them, and keeps the head bar's message counter current.
 * setupB2bView creates all three objects, so handleKey and dispatchMessage, which read b2bBanner
 * and recommendPage, need it to have run first. The HomeHandler owned here runs it on message 9.
 * Both pages receive that same handler, so any messages they send through it are handled by
 * HomeHandler.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import common.view.util.ViewUtils;

import androidx.core.content.ContextCompat;

import app.apisetting.util.ConfigManager;
import app.apisetting.util.DeviceInfo;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.ThemeUtils;
import ui.menu.MenuAdapter;
import ui.menu.MenuHolder;
import app.home.ad.BootController;
import app.home.category.HomeCategoryView;
import app.home.category.HomePage;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;

import java.util.ArrayList;

public class HomePresenter {
    public BootController banner;
    public MenuHolder b2bBanner;
    public HomeCategoryView categoryPage;

    /**
     * Built with this presenter, so HomeHandler can reach the banner and page fields that
     * setupB2bView assigns later.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new HomeHandler(this);

    public Activity activity;
    public View rootView;
    public HomePage recommendPage;

    public HomePresenter(Activity activity, View view, Handler handler) {
        this.activity = activity;
        this.rootView = view;
    }

    /**
     * Code 35 sets the head bar's dynamic message from message.obj, which must be a String. Code
     * 32 updates the unread counter from arg1. Other codes are ignored.
     */
    public void dispatchMessage(Message message) {
        int userInfo = message.what;
        if (userInfo != 32) {
            if (userInfo == 35) {
                this.recommendPage.topBar.setDynamicMessage((String) message.obj);
            }
        } else {
            HomeHeadController head = this.recommendPage.topBar;
            int focusPosition = message.arg1;

            // A count of zero or less hides the message badge.
            if (0 >= focusPosition) {
                ViewUtils.hideView((head).messageLayout);
            } else {
                // Counts are capped at 9 for display, for example arg1 = 14 shows 9.
                if (focusPosition >= 9) {
                    focusPosition = 9;
                }
                // A count above the last shown one, held in focusIndex, marks messages unread,
                // clears notificationOpened and recolors the count. For example, last 3 and new 5
                // marks unread. Because the cap applies first, a 9 followed by a 12 is not treated
                // as a rise.
                if (focusPosition > head.focusIndex) {
                    head.messageUnread = true;
                    head.notificationOpened = false;
                    head.messageCount.setTextColor(ContextCompat.getColor(head.activity,R.color.color_bd0307));
                }
                // notificationOpened is still true here only when the count did not rise, and in
                // that case the unread flag is cleared.
                if (head.notificationOpened) {
                    head.messageUnread = false;
                }
                head.focusIndex = focusPosition;
                head.messageCount.setText(Integer.toString(focusPosition));
                ViewUtils.showView((head).messageLayout);
            }
        }
    }

    public void release() {
    }

    /**
     * Each call replaces the banner and both pages with new instances. HomeHandler codes and
     * handleKey dereference these, so this must run before them.
     */
    public final void setupB2bView(){
        this.b2bBanner = new MenuHolder(this.activity);
        MenuHolder b2BBanner = this.b2bBanner;
        b2BBanner.root = this.rootView.findViewById(R.id.home_b2b_layout);
        b2BBanner.inAnimation = AnimationUtils.loadAnimation(b2BBanner.activity, R.anim.home_b2b_enter);
        b2BBanner.outAnimation = AnimationUtils.loadAnimation(b2BBanner.activity, R.anim.home_b2b_exit); ;
        b2BBanner.highlightView = (ImageView) b2BBanner.root.findViewById(R.id.b2b_background);
        b2BBanner.leftIcon = (ImageView) b2BBanner.root.findViewById(R.id.b2b_head_logo);
        b2BBanner.leftIcon.setAdjustViewBounds(true);
        // The logo's maximum height depends on whether the display is full HD: 80 or 53 pixels.
        if (DisplayUtil.isFullHd())
            b2BBanner.leftIcon.setMaxHeight(80);
        else
            b2BBanner.leftIcon.setMaxHeight(53);
        // Picks the configured logo URL by locale and passes it, with a bundled mipmap resource,
        // to the image loader.
        String logo = DeviceInfo.isChineseLocale(MainApplication.appContext) ? ConfigManager.getInstance().configInfo.zh_logo : ConfigManager.getInstance().configInfo.en_logo;
        b2BBanner.leftIcon.setBackground(null);
        ThemeUtils.getLogoResId();
        ImageLoader.getInstance().loadImage(b2BBanner.leftIcon, logo, R.mipmap.myrepublic_logo, b2BBanner.activity);
        b2BBanner.clockView = (TextView) b2BBanner.root.findViewById(R.id.b2b_time);
        b2BBanner.leftArrow = (ImageView) b2BBanner.root.findViewById(R.id.b2b_left_arrow);
        b2BBanner.rightArrow = (ImageView) b2BBanner.root.findViewById(R.id.b2b_right_arrow);
        b2BBanner.hintIcon = (ImageView) b2BBanner.root.findViewById(R.id.b2b_bottom_arrow);
        b2BBanner.gridView = (ATVHorizontalGridView) b2BBanner.root.findViewById(R.id.b2b_content_gridview);
        // Builds six fixed entries. Each has focus and normal icons, a highlight background, a
        // localized title, and a package and class name.
        ArrayList<MenuHolder.MenuItem> gridList = new ArrayList<>();
        MenuHolder.MenuItem hotel = new MenuHolder.MenuItem();
        hotel.focusIcon =R.mipmap.atv_b2b_hotel_selected;
        hotel.normalIcon=R.mipmap.atv_b2b_hotel_normal;
        hotel.highlightBackground=R.mipmap.atv_b2b_bg_hotel;
        hotel.title=b2BBanner.activity.getString(R.string.b2b_hotel);
        hotel.packageName = "com.xmedia.industry";
        hotel.className = "com.xmedia.industry.MainActivity";
        gridList.add(hotel);
        MenuHolder.MenuItem bank = new MenuHolder.MenuItem();
        bank.focusIcon =R.mipmap.atv_b2b_bank_selected;
        bank.normalIcon=R.mipmap.atv_b2b_bank_normal;
        bank.highlightBackground=R.mipmap.atv_b2b_bg_bank;
        bank.title=b2BBanner.activity.getString(R.string.b2b_bank);
        bank.packageName = "com.xmedia.tv.bank";
        bank.className = "com.xmedia.tv.MainActivity";
        gridList.add(bank);
        MenuHolder.MenuItem company = new MenuHolder.MenuItem();
        company.focusIcon =R.mipmap.atv_b2b_company_selected;
        company.normalIcon=R.mipmap.atv_b2b_company_normal;
        company.highlightBackground=R.mipmap.atv_b2b_bg_company;
        company.title=b2BBanner.activity.getString(R.string.b2b_company);
        company.packageName = "com.xmedia.tv.company";
        company.className = "com.xmedia.tv.MainActivity";
        gridList.add(company);
        MenuHolder.MenuItem university = new MenuHolder.MenuItem();
        university.focusIcon =R.mipmap.atv_b2b_university_selected;
        university.normalIcon=R.mipmap.atv_b2b_university_normal;
        university.highlightBackground=R.mipmap.atv_b2b_bg_edu;
        university.title=b2BBanner.activity.getString(R.string.b2b_university);
        university.packageName = "com.xmedia.tv.edu";
        university.className = "com.xmedia.tv.MainActivity";
        gridList.add(university);
        MenuHolder.MenuItem government = new MenuHolder.MenuItem();
        government.focusIcon =R.mipmap.atv_b2b_government_selected;
        government.normalIcon=R.mipmap.atv_b2b_government_normal;
        government.highlightBackground=R.mipmap.atv_b2b_bg_gov;
        government.title=b2BBanner.activity.getString(R.string.b2b_government);
        government.packageName = "com.xmedia.tv.gov";
        government.className = "com.xmedia.tv.MainActivity";
        gridList.add(government);
        MenuHolder.MenuItem army = new MenuHolder.MenuItem();
        army.focusIcon =R.mipmap.atv_b2b_army_selected;
        army.normalIcon=R.mipmap.atv_b2b_army_normal;
        army.highlightBackground=R.mipmap.atv_b2b_bg_army;
        army.title=b2BBanner.activity.getString(R.string.b2b_army);
        army.packageName = "com.xmedia.tv.army";
        army.className = "com.xmedia.tv.MainActivity";
        gridList.add(army);

        b2BBanner.gridView.setAdapter(new MenuAdapter(b2BBanner.activity,gridList,b2BBanner.controller));
        // The right arrow is shown only for more than five items; the list built above has six, so
        // it is shown.
        if (gridList.size() > 5)
            ViewUtils.showView(b2BBanner.rightArrow);
        // recommendPresenter is assigned before loadHomeContent runs on the new recommend page.
        this.recommendPage = new HomePage(this.activity, this.rootView.findViewById(R.id.home_page_recommend_layout), this.handler);
        HomePage homePage = this.recommendPage;
        homePage.recommendPresenter = this.banner;
        homePage.loadHomeContent();
        this.categoryPage = new HomeCategoryView(this.activity, this.rootView.findViewById(R.id.home_page_category_layout), this.handler);

    }

    /**
     * Returns true when the key is consumed. Back or down hides a visible B2B banner. Otherwise
     * back may leave the category page. Other keys return false. b2bBanner is read, so
     * setupB2bView must have run.
     */
    public boolean handleKey(int keyCode) {
        boolean handleKey = false;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || !ViewUtils.isViewVisible(this.b2bBanner.root)) {
                return false;
            }
        } else if (!ViewUtils.isViewVisible(this.b2bBanner.root)) {
            // Back only has work when both pages exist and the recommend page is hidden; otherwise
            // it is not consumed.
            if ((this.recommendPage != null) && (this.categoryPage != null) && !ViewUtils.isViewVisible(this.recommendPage.rootView)) {
                HomeCategoryView mHomeCategoryView = this.categoryPage;
                // When the category grid has focus nothing is released. Otherwise the current
                // content is released: contentIndex - 1 when contentIndex equals contents.size(),
                // as with 4 contents and index 4 releasing item 3, else categoryIndex.
                if (ViewUtils.isViewVisible(mHomeCategoryView.view) && mHomeCategoryView.categoryGrid.hasFocus()) {
                    handleKey = true;
                } else if (mHomeCategoryView.contentIndex == mHomeCategoryView.contents.size()) {
                    mHomeCategoryView.contents.get(mHomeCategoryView.contentIndex - 1).release();
                } else {
                    mHomeCategoryView.contents.get(mHomeCategoryView.categoryIndex).release();
                }
                // After a release the key only posts 4097 and stays on the category page.
                if (!handleKey) {
                    this.categoryPage.handler.sendEmptyMessage(4097);
                    return true;
                }
                // From the focused grid, posts 4098 then 4097, notifies the callback handler, and
                // returns to a refreshed recommend page, as HomeHandler case 1 does.
                HomeCategoryView homeCategoryView = categoryPage;
                homeCategoryView.handler.sendEmptyMessage(4098);
                homeCategoryView.handler.sendEmptyMessage(4097);
                homeCategoryView.callbackHandler.sendEmptyMessage(1);
                this.recommendPage.refreshRecommend();
                ViewUtils.hideView(this.categoryPage.view);
                return true;
            }
            return false;
        }
        // Reached for back or down while the B2B banner is visible.
        MenuHolder b2bBanner = this.b2bBanner;
        b2bBanner.hide();
        return true;
    }
}
