package app.home.category;

import android.content.DialogInterface;

import app.settings.CacheManager;
import app.home.category.CategoryAdapter.Category;
import app.home.category.CategoryAdapter.CategoryList;
import app.apisetting.util.Logger;

import java.util.ArrayList;

/**
 * When the recommend dialog closes, writes the new selection back into the host's category list,
 * the cache and the category adapter.
 */
public class RecommendDismissListener implements DialogInterface.OnDismissListener {

    public final RecommendDialog owner;

    public RecommendDismissListener(final RecommendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Selected means recommendable and not enabled. This matches how CategoryAdapter.onClick
        // fills selectedApps.
        ArrayList<Category> selection = new ArrayList<Category>();
        for (Category category : owner.allApps) {
            if (category.recommendable && !category.enabled)
                selection.add(category);
        }

        // Only the sizes are compared. When they match, nothing is written.
        if (owner.selectedApps.size() == selection.size())
            return;

        CategoryCallback callback = (CategoryCallback) owner.categoryAdapter;
        if (CategoryAdapter.getSink(callback.presenter) == null)
            return;

        RecommendActionSink sink = (RecommendActionSink) CategoryAdapter.getSink(callback.presenter);
        // Replace the recommended entries before the trailing "add" item
        CategoryHost.getCategories(sink.host).remove(CategoryHost.getCategories(sink.host).size() - 1);
        CategoryHost.getCategories(sink.host).removeAll(CategoryHost.getRecommendList(sink.host));
        CategoryHost.getCategories(sink.host).addAll(selection);
        // The add item is appended again after the selection so that it stays last. The removal
        // above depends on that.
        CategoryHost.getCategories(sink.host).add(CategoryHost.getAddItem(sink.host));
        CategoryHost.getRecommendList(sink.host).clear();
        CategoryHost.getRecommendList(sink.host).addAll(selection);
        CategoryList list = new CategoryList();
        // The cached list is the host's own recommend list object, not a copy.
        list.items = CategoryHost.getRecommendList(sink.host);
        Logger.debug(CategoryHost.TAG, "mRecommendList: " + CategoryHost.getRecommendList(sink.host).size());
        CacheManager.getInstance().put("app_recommend", list, true);
        CategoryHost.refresh(sink.host);
        CategoryHost.getCategoryAdapter(sink.host).setRecommended(CategoryHost.getRecommendList(sink.host));
        CategoryHost.getCategoryAdapter(sink.host).setCategories(CategoryHost.getCategories(sink.host));
        CategoryHost.getHandler(sink.host).sendEmptyMessage(6);
    }

}
