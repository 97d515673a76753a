/*
 * Drives the home category bar and its content area from messages sent to this handler, which
 * HomeCategoryView hands to its adapter and pages. Message 4096 attaches the page for the index in
 * arg1, 4098 moves focus into that page, 4097 returns focus to the bar, 4099 passes msg.obj to
 * ViewUtils.showToast and 1 is relayed to the owner's callback handler. All state goes through
 * HomeCategoryView's static accessors: contentIndex is the last requested index and categoryIndex
 * is the page currently attached. The last bar entry has no page of its own, so each case falls
 * back to the page just before it.
 */
package app.home.category;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import app.apisetting.util.Logger;
import common.view.util.ViewUtils;

/**
 * message handler
 */
public class CategoryHandler extends Handler{

    public final HomeCategoryView category;

    /**
     * The superclass's no-argument constructor binds this handler to the calling thread's Looper,
     * so the view must be built on a thread that has one.
     */
    public CategoryHandler(HomeCategoryView category) {
        this.category = category;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4096: // switch content

                HomeCategoryView.setContentIndex(category, msg.arg1);
                Logger.debug(HomeCategoryView.TAG, "MSG_SWITCH_CONTENT_index" + HomeCategoryView.getContentIndex(category));
                // lastIndex and the later categoryContent are scoped to the whole switch block, so
                // the other cases reuse them but must assign them before reading.
                boolean lastIndex = false;

                if (HomeCategoryView.getContentIndex(category) == HomeCategoryView.getCategoryInfos(category).size() - 1) { // do not refresh last NULL content

                    lastIndex = true;
                    HomeCategoryView.getCategoryName(category).setText("");

                } else if (HomeCategoryView.getCategoryIndex(category) == HomeCategoryView.getContentIndex(category)) { // no switch needed

                    HomeCategoryView.showCategoryName(category, HomeCategoryView.getContentIndex(category));
                    return;
                }
                // categoryIndex starts at -1, so the first switch skips onHide; otherwise the page
                // being left is hidden, even when moving onto the last entry.
                if (HomeCategoryView.getCategoryIndex(category) != -1 && HomeCategoryView.getCategoryIndex(category) < HomeCategoryView.getContents(category).size()) {
                    HomeCategoryView.getContents(category).get(HomeCategoryView.getCategoryIndex(category)).onHide();
                }

                if (!lastIndex) {
                    // For an ordinary entry categoryIndex follows the request; e.g. going from 1
                    // to 2 hides page 1, attaches page 2's root view and focuses it.
                    HomeCategoryView.setCategoryIndex(category, HomeCategoryView.getContentIndex(category));

                    // Clearing the container first leaves exactly one page in it and detaches a
                    // root view already there, which addView would otherwise reject.
                    BaseCategory categoryContent = HomeCategoryView.getContents(category).get(HomeCategoryView.getCategoryIndex(category));
                    // refresh content
                    HomeCategoryView.getContentContainer(category).removeAllViews();
                    HomeCategoryView.getContentContainer(category).addView(categoryContent.rootView);

                    categoryContent.onFocusGained();
                    HomeCategoryView.showCategoryName(category, HomeCategoryView.getContentIndex(category));
                } else {
                    // On the last entry categoryIndex is left unchanged and the page at
                    // contentIndex - 1 is shown; e.g. with 5 entries, index 4 shows page 3.
                    BaseCategory categoryContent = HomeCategoryView.getContents(category).get(HomeCategoryView.getContentIndex(category) - 1);

                    HomeCategoryView.getContentContainer(category).removeAllViews();
                    HomeCategoryView.getContentContainer(category).addView(categoryContent.rootView);

                    categoryContent.onFocusGained();
                }
                break;

            case 4098: // move focus into the content

                lastIndex = false;

                // Bar focus is blocked first and is restored only when the chosen page reports no
                // content; if it has content, release() is called on it instead.
                HomeCategoryView.getCategoryGrid(category).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                Logger.debug(HomeCategoryView.TAG, "mCategoryInfos.size()==" + HomeCategoryView.getCategoryInfos(category).size() + "  mCategoryIndex=" + HomeCategoryView.getCategoryIndex(category));
                Logger.debug(HomeCategoryView.TAG, "mContents.size()=" + HomeCategoryView.getContents(category).size());
                Logger.debug(HomeCategoryView.TAG, "index=" + HomeCategoryView.getContentIndex(category));

                // contents holds one fewer item than categoryInfos, so equality means the last
                // entry is selected and the page before it is used.
                if (HomeCategoryView.getContentIndex(category) == HomeCategoryView.getContents(category).size()) { // no content

                    lastIndex = true;
                }

                BaseCategory categoryContent;

                if (lastIndex) {
                    categoryContent = HomeCategoryView.getContents(category).get(HomeCategoryView.getContentIndex(category) == -1 ? 0 : HomeCategoryView.getContentIndex(category) - 1);
                } else {
                    // Otherwise the attached page is used, or page 0 if none has been attached
                    // yet.
                    categoryContent = HomeCategoryView.getContents(category).get(HomeCategoryView.getCategoryIndex(category) == -1 ? 0 : HomeCategoryView.getCategoryIndex(category));
                }

                if (categoryContent.hasContent()) {

                    categoryContent.release();
                } else {

                    HomeCategoryView.getCategoryGrid(category).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    ViewUtils.requestFocus(HomeCategoryView.getCategoryGrid(category));
                }

                break;

            case 4097: // move focus back to the category bar

                HomeCategoryView.getCategoryGrid(category).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                ViewUtils.requestFocus(HomeCategoryView.getCategoryGrid(category));

                lastIndex = false;

                // Same last-entry test as 4096; whichever page is chosen is told it is shown again
                // after focus is back on the bar.
                if (HomeCategoryView.getContentIndex(category) == HomeCategoryView.getCategoryInfos(category).size() - 1) { // no content

                    lastIndex = true;
                }
                if (lastIndex) {
                    categoryContent = HomeCategoryView.getContents(category).get(HomeCategoryView.getContentIndex(category) == -1 ? 0 : HomeCategoryView.getContentIndex(category) - 1);
                } else {
                    categoryContent = HomeCategoryView.getContents(category).get(HomeCategoryView.getContentIndex(category) == -1 ? 0 : HomeCategoryView.getContentIndex(category));
                }
                categoryContent.onShown();
                break;

            case 4099:
                // msg.obj must be a String or this cast throws ClassCastException.
                ViewUtils.showToast(HomeCategoryView.getActivity(category), (String)msg.obj);
                break;

            case 1:
                // forward to the owner's handler
                HomeCategoryView.getCallbackHandler(category).sendEmptyMessage(1);
                break;

        }
    }
}
