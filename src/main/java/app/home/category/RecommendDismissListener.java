/*
 * On dismiss, collects the candidates marked as chosen (recommendable with enabled false). If they
 * differ from the selection at open time, it splices them into the home category list, caches them
 * and refreshes the row. It reaches the row through the dialog's CategoryCallback and the
 * adapter's sink, and stops without saving when the sink is null.
 */
package app.home.category;

import android.content.DialogInterface;

import app.settings.CacheManager;
import app.home.category.CategoryAdapter.Category;
import app.home.category.CategoryAdapter.CategoryList;
import app.apisetting.util.Logger;

import java.util.ArrayList;

public class RecommendDismissListener implements DialogInterface.OnDismissListener {

    public final RecommendDialog owner;

    public RecommendDismissListener(final RecommendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        ArrayList<Category> selection = new ArrayList<Category>();
        for (Category category : owner.allApps) {
            if (category.recommendable && !category.enabled)
                selection.add(category);
        }

        // The sizes and package names are compared, since selectedApps holds other objects than
        // allApps. When they match, nothing is written.
        boolean same = owner.selectedApps.size() == selection.size();
        // Example: selectedApps {A, B} and selection {A, C} have equal sizes, but C is not found,
        // so same becomes false and the new list is saved. Matching is by package name only.
        for (Category category : selection) {
            boolean found = false;
            for (Category old : owner.selectedApps)
                found |= old.packageName.equals(category.packageName);
            same &= found;
        }
        if (same)
            return;

        CategoryCallback callback = (CategoryCallback) owner.categoryAdapter;
        if (CategoryAdapter.getSink(callback.presenter) == null)
            return;

        CategoryListener sink = (CategoryListener) CategoryAdapter.getSink(callback.presenter);
        // Replace the recommended entries before the trailing "add" item
        HomeCategoryView.getCategoryInfos(sink.category).remove(HomeCategoryView.getCategoryInfos(sink.category).size() - 1);
        // The add entry is taken off the end first so that it can be appended again after the new
        // selection, since CategoryAdapter treats the last position as that entry.
        HomeCategoryView.getCategoryInfos(sink.category).removeAll(HomeCategoryView.getRecommendInfos(sink.category));
        HomeCategoryView.getCategoryInfos(sink.category).addAll(selection);
        HomeCategoryView.getCategoryInfos(sink.category).add(HomeCategoryView.getAddInfo(sink.category));
        // The chosen entries keep enabled false, so CategoryAdapter shows them in the row.
        HomeCategoryView.getRecommendInfos(sink.category).clear();
        HomeCategoryView.getRecommendInfos(sink.category).addAll(selection);
        CategoryList list = new CategoryList();
        list.items = HomeCategoryView.getRecommendInfos(sink.category);
        Logger.debug(HomeCategoryView.TAG, "mRecommendList: " + HomeCategoryView.getRecommendInfos(sink.category).size());
        CacheManager.getInstance().put("app_recommend", list, true);
        HomeCategoryView.reloadContents(sink.category);
        // setRecommended comes first because it does not redraw; setCategories then replaces the
        // items and rebinds the whole row.
        HomeCategoryView.getAdapter(sink.category).setRecommended(HomeCategoryView.getRecommendInfos(sink.category));
        HomeCategoryView.getAdapter(sink.category).setCategories(HomeCategoryView.getCategoryInfos(sink.category));
        HomeCategoryView.getCallbackHandler(sink.category).sendEmptyMessage(6);
    }

}
