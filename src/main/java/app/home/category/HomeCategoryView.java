/*
 * Builds the home screen's category bar and the list of content pages matching its entries. The
 * constructor fills categoryInfos in a fixed order, apps, vod, livetv, each cached recommended
 * app, then an add entry, and gives it to a CategoryAdapter wired to a CategoryHandler.
 * loadContents builds contents in the same order without the add entry, so bar index i maps to
 * page i. The static accessors expose this state to CategoryHandler, which keeps categoryIndex and
 * contentIndex as the attached and requested positions.
 */
package app.home.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import app.apisetting.util.Logger;
import app.settings.CacheManager;

import com.landelix.tv.R;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class HomeCategoryView {
    public static final String TAG = "C";
    public View view;
    public Activity activity;
    public ArrayList<CategoryAdapter.Category> categoryInfos;
    public CategoryAdapter adapter;
    public Handler handler;
    public HorizontalGridView categoryGrid;
    public FrameLayout contentContainer;
    /**
     * Index of the page attached to the container; -1 until the first switch, so nothing is hidden
     * then.
     */
    public int categoryIndex = -1;
    /**
     * Index last requested by a switch message; it can point at the add entry, which has no page.
     */
    public int contentIndex;
    public ArrayList<BaseCategory> contents;
    public CategoryAdapter.Category addInfo;
    public ArrayList<CategoryAdapter.Category> recommendInfos;
    public Handler callbackHandler;
    public TextView categoryName;

    public HomeCategoryView(Activity activity, View view, Handler callbackHandler) {

        handler = new CategoryHandler(this);
        this.activity = activity;
        this.view = view;
        this.callbackHandler = callbackHandler;

        categoryGrid = this.view.findViewById(R.id.home_category);
        categoryName = this.view.findViewById(R.id.home_category_name);
        contentContainer = view.findViewById(R.id.home_content_container);
        categoryInfos = new ArrayList<>();

        // The three fixed entries come first and in this order, matching the first three pages in
        // loadContents.
        CategoryAdapter.Category appsCategoryInfo = new CategoryAdapter.Category();
        appsCategoryInfo.label = activity.getString(R.string.c_home_apps);
        appsCategoryInfo.focusIcon = R.mipmap.home_apps_focus;
        appsCategoryInfo.normalIcon = R.mipmap.home_apps_normal;
        appsCategoryInfo.selectedIcon =  R.mipmap.home_apps_selected;
        appsCategoryInfo.type = "apps";

        categoryInfos.add(appsCategoryInfo);

        CategoryAdapter.Category playlistCategoryInfo = new CategoryAdapter.Category();
        playlistCategoryInfo.label = activity.getString(R.string.c_home_continu);
        playlistCategoryInfo.focusIcon = R.mipmap.home_playlist_focus;
        playlistCategoryInfo.normalIcon = R.mipmap.home_playlist_normal;
        playlistCategoryInfo.selectedIcon =  R.mipmap.home_playlist_selected;
        playlistCategoryInfo.type = "vod";

        categoryInfos.add(playlistCategoryInfo);

        CategoryAdapter.Category liveCategoryInfo = new CategoryAdapter.Category();
        liveCategoryInfo.label = activity.getString(R.string.c_home_live);
        liveCategoryInfo.focusIcon = R.mipmap.home_live_focus;
        liveCategoryInfo.normalIcon = R.mipmap.home_live_normal;
        liveCategoryInfo.selectedIcon =  R.mipmap.home_live_selected;
        liveCategoryInfo.type = "livetv";

        categoryInfos.add(liveCategoryInfo);

        // from cache
        CategoryAdapter.CategoryList appList = (CategoryAdapter.CategoryList) CacheManager.getInstance().get("app_recommend", true);

        if (appList != null && appList.items != null) {

            recommendInfos = new ArrayList<CategoryAdapter.Category>();
            recommendInfos.addAll(appList.items);
        } else {

            recommendInfos = new ArrayList<CategoryAdapter.Category>();
        }

        Logger.debug(TAG, "mRecommendList cache:" + recommendInfos.size());

        if (recommendInfos != null && recommendInfos.size() > 0) {

            categoryInfos.addAll(recommendInfos);
        }

        // The add entry is appended last and gets no page, so contents ends one short of
        // categoryInfos.
        addInfo = new CategoryAdapter.Category();
        addInfo.label = activity.getString(R.string.c_home_add);
        addInfo.focusIcon = R.mipmap.home_add_focus;
        addInfo.normalIcon = R.mipmap.home_add_normal;
        addInfo.selectedIcon =  R.mipmap.home_add_selected;
        addInfo.type = "add";

        categoryInfos.add(addInfo);

        // The adapter receives handler, the CategoryHandler built at the top of this constructor.
        adapter = new CategoryAdapter(activity, categoryInfos, handler);

        adapter.setRecommended(recommendInfos);

        adapter.sink = new CategoryListener(this);

        categoryGrid.setAdapter(adapter);

        // Pages are built last because loadContents iterates recommendInfos, which must already be
        // set.
        loadContents();
    }

    /**
     * Rebuilds every page: the list object is reused and cleared, then apps, record and live TV
     * pages are added, followed by one RecommendContent per recommended entry keyed by its
     * packageName, all sharing handler.
     */
    public final void loadContents() {

        if (contents == null) {
            contents = new ArrayList<BaseCategory>();
        }

        contents.clear();
        BaseCategory appsContent = new AppsCategory(activity, handler);
        BaseCategory playHistoryContent = new RecordCategory(activity, handler);
        BaseCategory liveTvContent = new LiveTvContent(activity, handler);

        contents.add(appsContent);
        contents.add(playHistoryContent);
        contents.add(liveTvContent);

        for (CategoryAdapter.Category item : recommendInfos) {

            BaseCategory recommendContent = new RecommendContent(activity, handler, item.packageName);
            contents.add(recommendContent);
        }
    }

    /**
     * Widens the name label with the entry's index, then sets it to that entry's label. The raw
     * size is 216 per index plus 102, e.g. index 3 gives 750; past index 5 it is reduced by the
     * entry count, then scaled by the dp_100 dimension over 100.
     */
    public static void showCategoryName(HomeCategoryView category, int contentIndex) {

        int baseUnitWidth = 216;
        int fixedWidth = 102;
        int size = baseUnitWidth * contentIndex + fixedWidth;

        // With exactly 12 entries every index above 5 loses a flat 160, e.g. index 6 gives 1398 -
        // 160 = 1238.
        if (contentIndex > 5) {
            if (category.categoryInfos.size() == 12) { // 6 fixed

                size = size - 40 * 4;
            } else if (category.categoryInfos.size() > 12) { // > 6 sliding

                // With more than 12 entries index 6 also loses 160; later indexes lose 40 each,
                // e.g. index 8 gives 1830 - 320 = 1510, and the index just before the add entry
                // gets 50 back.
                if (contentIndex == 6) {
                    size = size - 40 * 4;
                } else if (contentIndex > 6) {
                    if (contentIndex == category.categoryInfos.size() - 2) { // end

                        size = size - 40 * contentIndex + 10 * 5;
                    } else {
                        size = size - 40 * contentIndex;
                    }
                }
            }
        }

        float sizeValue = size;
        // getDimension returns pixels, so the width is that dimension scaled by size / 100,
        // truncated by the cast.
        int width = (int) (category.activity.getResources().getDimension(R.dimen.dp_100) * sizeValue / 100.0F);
        category.categoryName.getLayoutParams().width = width;

        // contentIndex must be a valid categoryInfos index.
        category.categoryName.setText(category.categoryInfos.get(contentIndex).label);
    }

    public static ArrayList<CategoryAdapter.Category> getCategoryInfos(HomeCategoryView category) {
        return category.categoryInfos;
    }

    /**
     * The setters return the value they store.
     */
    public static int setContentIndex(HomeCategoryView category, int contentIndex) {
        category.contentIndex = contentIndex;
        return contentIndex;
    }

    public static ArrayList<CategoryAdapter.Category> getRecommendInfos(HomeCategoryView category) {
        return category.recommendInfos;
    }

    public static int setCategoryIndex(HomeCategoryView category, int categoryIndex) {
        category.categoryIndex = categoryIndex;
        return categoryIndex;
    }

    public static ArrayList<BaseCategory> getContents(HomeCategoryView category) {
        return category.contents;
    }

    public static FrameLayout getContentContainer(HomeCategoryView category) {
        return category.contentContainer;
    }

    public static HorizontalGridView getCategoryGrid(HomeCategoryView category) {
        return category.categoryGrid;
    }

    public static CategoryAdapter.Category getAddInfo(HomeCategoryView category) {
        return category.addInfo;
    }

    public static void reloadContents(HomeCategoryView category) {
        category.loadContents();
    }

    public static CategoryAdapter getAdapter(HomeCategoryView category) {
        return category.adapter;
    }

    public static Handler getCallbackHandler(HomeCategoryView category) {
        return category.callbackHandler;
    }

    public static Activity getActivity(HomeCategoryView category) {
        return category.activity;
    }

    public static int getContentIndex(HomeCategoryView category) {
        return category.contentIndex;
    }

    public static TextView getCategoryName(HomeCategoryView category) {
        return category.categoryName;
    }

    public static int getCategoryIndex(HomeCategoryView category) {
        return category.categoryIndex;
    }
}
