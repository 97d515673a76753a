package app.home.category;

import app.home.category.CategoryAdapter.Category;
import app.apisetting.util.Logger;

import java.util.ArrayList;

/**
 * On later opens, re-filters allApps into the existing adapter. count must be updated together
 * with apps, because getItemCount() returns count.
 */
public class RefreshAdapterTask implements Runnable {

    public final RecommendDialog owner;

    public RefreshAdapterTask(final RecommendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RecommendAdapter adapter = owner.adapter;
        ArrayList<Category> apps = owner.allApps;
        adapter.apps.clear();
        adapter.apps.addAll(adapter.filterInstalled(apps));
        adapter.count = adapter.apps.size();
        Logger.debug(RecommendAdapter.logTag, "refreshAdapter size:" + adapter.count);
        adapter.notifyDataSetChanged();
    }

}
