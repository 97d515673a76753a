/*
 * Dispatches ChannelDataService's staged start messages: what 0 starts its main task, 1 its
 * channels task and 2 its extra task, and any other value is ignored.
 */
package app.live.task;

import android.os.Handler;
import android.os.Message;

import com.landelix.tv.live.data.ChannelDataService;

public class ServiceHandler extends Handler {

    public final ChannelDataService service;

    public ServiceHandler(ChannelDataService channelDataService) {
        this.service = channelDataService;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ChannelDataService.startExtraTask(this.service);
                }
            } else {
                ChannelDataService.startChannelsTask(this.service);
            }
        } else {
            ChannelDataService.startTask(this.service);
        }
    }
}
