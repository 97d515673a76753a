package app.live.more;

import com.landelix.tv.live.ATVActivityOTTLive;

/**
 * Only keeps the activity; it declares no LiveMorePanel.PanelHost methods of its own.
 */
public class ActivityHolder implements LiveMorePanel.PanelHost {

    public final ATVActivityOTTLive activity;

    public ActivityHolder(ATVActivityOTTLive activity) {
        this.activity = activity;
    }
}
