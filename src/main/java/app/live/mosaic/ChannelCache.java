/*
 * Keeps the list of channels used by the mosaic screen as a lazily created singleton, restored
 * from CacheManager under "MosaicChannel" when it is first created. saveToCache writes back only
 * each channel's info, in list order. addChannel skips channel ids already present and re-sorts
 * the list. getMissingChannels reports the repository channels whose ids are not in this list.
 */
package app.live.mosaic;

import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;
import app.settings.CacheManager;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.live.ElementChannelInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ChannelCache {
    public static ChannelCache instance;

    public ArrayList<ChannelItem> channels;

    public static ChannelCache getInstance() {
        if (instance == null) {
            instance = new ChannelCache();
        }

        return instance;
    }

    /**
     * Only ElementChannelInfo is written, so fields such as channelNumber are rebuilt from list
     * order when the cache is read back.
     */
    public void saveToCache() {
        ReturnDefaultElement params = new ReturnDefaultElement();
        params.channels = new ArrayList<>();
        for (Iterator iterator = this.channels.iterator(); iterator.hasNext(); ) {
            params.channels.add(((ChannelItem) iterator.next()).info);
        }
        CacheManager.getInstance().put("MosaicChannel", params);
    }

    /**
     * Reads back the layout saved under "MosaicChannel". Only the order was saved, so the channels
     * fill slots 1, 2, 3... in that order.
     */
    public ChannelCache() {
        this.channels = new ArrayList<>();
        ReturnDefaultElement saved = (ReturnDefaultElement) CacheManager.getInstance().get("MosaicChannel");
        if (saved != null && saved.channels != null) {
            for (ElementChannelInfo info : saved.channels) {
                ChannelItem item = new ChannelItem();
                item.info = info;
                item.channelNumber = this.channels.size() + 1;
                this.channels.add(item);
            }
        }
    }

    public void addChannel(ChannelItem item) {
        String channelId = item.info.channelId;
        boolean exists = false;

        for (ChannelItem channel : channels) {
            // Duplicates are detected by channelId, so adding the same channel twice leaves the
            // list unchanged and unsorted.
            if (channel.info.channelId.equals(channelId)) {
                exists = true;
                break;
            }
        }

        if (exists) {
            return;
        }

        this.channels.add(item);
        // Re-sorting after each add keeps the list ordered by ChannelItem.ChannelNumberComparator.
        Collections.sort(this.channels, new ChannelItem.ChannelNumberComparator());
    }

    public ArrayList<ChannelItem> getMissingChannels() {
        ArrayList<ChannelItem> allChannels = ChannelRepository.getInstance().channels;
        // A missing or empty repository yields a new empty list.
        if (allChannels == null || allChannels.isEmpty()) {
            return new ArrayList<ChannelItem>();
        }

        ArrayList<ChannelItem> missingChannels = new ArrayList<>();
        for (ChannelItem channel : allChannels) {
            boolean missing = true;

            // Each repository channel is compared by id against every cached channel, so the work
            // grows with the product of the two list sizes.
            for (ChannelItem cachedChannel : channels) {
                if (cachedChannel.info.channelId.equals(channel.info.channelId)) {
                    missing = false;
                    break;
                }
            }

            if (missing) {
                missingChannels.add(channel);
            }
        }

        return missingChannels;
    }
}
