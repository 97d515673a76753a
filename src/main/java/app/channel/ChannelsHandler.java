/*
 * Handler whose constructor ignores the service and whose handleMessage drops every message.
 */
package app.channel;

import android.os.Handler;
import android.os.Message;

import com.landelix.tv.ATV.ATVChannelsService;

public class ChannelsHandler extends Handler {
    public ChannelsHandler(ATVChannelsService atvChannelsService) {
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
