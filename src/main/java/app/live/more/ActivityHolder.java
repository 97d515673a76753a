package app.live.more;

import com.landelix.tv.live.ATVActivityOTTLive;

/**
 * Only keeps the activity; it declares no LiveLoader.Callback methods of its own.
 */
public class ActivityHolder implements LiveLoader.Callback {

    public final ATVActivityOTTLive activity;

    public ActivityHolder(ATVActivityOTTLive activity) {
        this.activity = activity;
    }
}
