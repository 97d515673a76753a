/*
 * Downloads the live play history when SettingsStore reports status enabled and merges it into the
 * cached "live_history" channel list. Each recorded channel is moved to the front and any earlier
 * copy is removed, so every channel appears once. Records for channels that ChannelRepository
 * cannot find are skipped.
 */
package app.live.task;

import android.os.AsyncTask;

import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;
import app.settings.CacheManager;
import app.settings.SettingsStore;

import com.tellato.xmedia.elements.ElementRecordInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.requester.XMediaRecordImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class LoadPlayHistoryTask extends AsyncTask<Void, Void, ReturnRecordElement> {

    @Override
    public ReturnRecordElement doInBackground(Void... voids) {
        // When disabled it returns null, and onPostExecute stops at its first check without
        // touching the cache.
        if (!SettingsStore.getInstance().isStatusEnabled()) {
            return null;
        }
        return new XMediaRecordImp().getPlayHistory("live", 0, -1);
    }

    @Override
    public void onPostExecute(ReturnRecordElement returnRecordElement) {
        if (returnRecordElement == null || returnRecordElement.resultCode != 0 || returnRecordElement.contents == null) {
            return;
        }
        // Each record is moved to the front of "live_history", oldest first, so the list keeps the
        // server's newest-first order: for records A, B, C the result starts A, B, C.
        Collections.reverse(returnRecordElement.contents);
        Iterator<ElementRecordInfo> it = returnRecordElement.contents.iterator();
        while (it.hasNext()) {
            ElementRecordInfo next = it.next();
            String channelId = next.channelId;
            // The cache is read again for every record, so each channel moved to the front by an
            // earlier record is kept when the next one is merged.
            ReturnDefaultElement returnDefaultElement = (ReturnDefaultElement) CacheManager.getInstance().get("live_history");
            if (returnDefaultElement == null) {
                returnDefaultElement = new ReturnDefaultElement();
                returnDefaultElement.channels = new ArrayList<>();
            }
            // A linear search for the first entry with the same channel id; found stays -1 when
            // there is none.
            int length = returnDefaultElement.channels.size();
            int found = -1;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (returnDefaultElement.channels.get(i).channelId.equals(channelId)) {
                    found = i;
                    break;
                } else {
                    i++;
                }
            }
            if (found != -1) {
                returnDefaultElement.channels.remove(found);
            }
            ChannelItem findChannel = ChannelRepository.getInstance().findChannel(channelId);
            // The cache is written only when the channel is known; its info comes from the
            // repository, not from the record.
            if (findChannel != null) {
                returnDefaultElement.channels.add(0, findChannel.info);
                CacheManager.getInstance().put("live_history", returnDefaultElement);
            }
        }
        super.onPostExecute(returnRecordElement);
    }
}
