/*
 * Holds the title and recommendation info given to each holder's constructor; the no-argument form
 * gives an empty title and null info.
 */
package app.home.content;

import com.tellato.xmedia.elements.ElementMenuInfo;

public class RecommendArgs {
    public String title;
    public ElementMenuInfo.MenuRecommendInfo info;

    public RecommendArgs() {
        title = "";
        info = null;
    }

    public RecommendArgs(ElementMenuInfo.MenuRecommendInfo info_, String title_) {
        info = info_;
        title = title_;
    }
}
