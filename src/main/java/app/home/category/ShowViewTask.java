/*
 * Runs 300 ms after a refresh to reveal the category row and its background.
 */
package app.home.category;

import common.view.util.ViewUtils;
import app.apisetting.util.Logger;

public class ShowViewTask implements Runnable {

    public final HomePage owner;

    public ShowViewTask(HomePage homePage) {
        this.owner = homePage;
    }

    @Override
    public void run() {
        ViewUtils.showView(HomePage.getCategoryContainer(owner));
        ViewUtils.showView(HomePage.getCategoryBottomBg(owner));
        // A pending menu is handed to the adapter only once, and then the flag is cleared.
        if (HomePage.isPendingShow(owner)) {
            owner.menuAdapter.setCategories(owner.menuItems);
            HomePage.setPendingShow(owner, false);
        }
        Logger.debug(HomePage.TAG, "showView mCategoryInfos: " + HomePage.getMenuItems(owner).size());
    }
}
