/*
 * Keeps the cached "live_history" list with the most recently played channel first, and can report
 * a play to the server through AddPlayHistoryTask.
 */
package app.live.task;

import android.os.AsyncTask;

import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;
import app.settings.CacheManager;
import app.settings.SettingsStore;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.elements.live.ElementChannelInfo;
import com.tellato.xmedia.requester.XMediaRecordImp;

import java.util.ArrayList;

public class PlayHistoryRecorder {
    public AddPlayHistoryTask addTask;
    public String channelId = "";

    /**
     * Only the first ChannelItem passed to execute is used; when status is disabled it skips the
     * request and returns null.
     */
    public class AddPlayHistoryTask extends AsyncTask<ChannelItem, Void, ReturnRecordElement> {

        @Override
        public ReturnRecordElement doInBackground(ChannelItem... channelItems) {
            if (!SettingsStore.getInstance().isStatusEnabled()) {
                return null;
            }
            ChannelItem channelItem = channelItems[0];
            XMediaRecordImp xMediaRecordImp = new XMediaRecordImp();
            ElementChannelInfo elementChannelInfo = channelItem.info;
            // Sends the channel info's scheduleId and channelName with the type "live".
            return xMediaRecordImp.addPlayHistory(elementChannelInfo.scheduleId, "live", elementChannelInfo.scheduleId, elementChannelInfo.channelName, "", "0", "");
        }

        @Override
        public void onPostExecute(ReturnRecordElement returnRecordElement) {
            super.onPostExecute(returnRecordElement);
        }
    }

    /**
     * For a cached list A, B, C, playing B finds index 1, removes it and inserts B first, giving
     * B, A, C; playing a new channel D gives D, A, B, C.
     */
    public void addToHistory(String channelId) {
        this.channelId = channelId;
        ReturnDefaultElement returnDefaultElement = (ReturnDefaultElement) CacheManager.getInstance().get("live_history");
        if (returnDefaultElement == null) {
            returnDefaultElement = new ReturnDefaultElement();
            returnDefaultElement.channels = new ArrayList<>();
        }
        // Holds -1, which the loop copies into i when no entry matches, so i ends as the match
        // index or -1.
        int length = -1;
        int i = 0;
        while (true) {
            if (i >= returnDefaultElement.channels.size()) {
                i = length;
                break;
            } else if (returnDefaultElement.channels.get(i).channelId.equals(channelId)) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            returnDefaultElement.channels.remove(i);
        }
        ChannelItem findChannel = ChannelRepository.getInstance().findChannel(channelId);
        // A channel the repository cannot find is not inserted, and the cache is not written.
        if (findChannel != null) {
            returnDefaultElement.channels.add(0, findChannel.info);
            CacheManager.getInstance().put("live_history", returnDefaultElement);
        }
    }
}
