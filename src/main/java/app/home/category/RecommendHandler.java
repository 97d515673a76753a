/*
 * Main-thread handler that fills the recommend area with one recommendation's details. A message
 * with what 4097 and a MenuRecommendContentInfo as obj shows the description and either the title
 * image or the text title.
 */
package app.home.category;

import android.os.Handler;
import android.os.Message;

import com.tellato.xmedia.elements.ElementMenuInfo;

import common.view.util.ViewUtils;
import app.apisetting.util.ImageLoader;

public class RecommendHandler extends Handler {

    public final HomePage owner;

    public RecommendHandler(HomePage homePage) {
        this.owner = homePage;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored; Runnables posted to this handler, such as the clock
        // task, run directly without reaching handleMessage.
        if (msg.what == 4097) {
            if (!ViewUtils.isViewVisible(owner.recommendItem)) {
                ViewUtils.showView(owner.recommendItem);
            }
            ViewUtils.showView(HomePage.getLookButton(owner));
            ElementMenuInfo.MenuRecommendContentInfo item = (ElementMenuInfo.MenuRecommendContentInfo) msg.obj;
            HomePage.getDescView(owner).setText(item.description);
            if (item.icon == null || item.icon.equals("")) {
                ViewUtils.hideView(HomePage.getTitleImage(owner));
                ViewUtils.showView(HomePage.getTitleView(owner));
                HomePage.getTitleView(owner).setText(item.title);
                return;
            }
            ViewUtils.hideView(HomePage.getTitleView(owner));
            ViewUtils.showView(HomePage.getTitleImage(owner));
            // If the icon fails to load, FallbackTitleListener switches back to the text title.
            ImageLoader.getInstance().loadDefaultImageWithCallback(HomePage.getTitleImage(owner), item.icon, HomePage.getActivity(owner), new FallbackTitleListener(this, item));
        }
    }
}
