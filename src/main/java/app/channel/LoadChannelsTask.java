/*
 * Wraps a loadChannels call on a stored helper and context in a Runnable, so ChannelHelper can
 * post it on its handler.
 */
package app.channel;

import android.content.Context;

public class LoadChannelsTask implements Runnable {
    public final ChannelHelper helper;
    public final Context context;

    public LoadChannelsTask(ChannelHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void run() {
        helper.loadChannels(context);
    }
}
