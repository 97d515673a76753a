/*
 * Process-wide holder for channels converted from the live service's channel elements, plus
 * categories and a visibleChannels list used for lookups. setChannels rebuilds channels and feeds
 * each channel's today programs into ScheduleCache, which ChannelItemView reads when binding.
 * Lookups match on info.channelId or info.scheduleId. indexOfChannel and containsChannel search
 * visibleChannels, while findChannel and getChannelIdBySchedule search channels.
 */
package app.live.model;

import android.text.TextUtils;

import com.tellato.xmedia.elements.live.ElementChannelInfo;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;

import app.live.epg.ScheduleCache;

import java.util.ArrayList;

public class ChannelRepository {

    /**
     * Created on the first getInstance call; ChannelPanel and ChannelLoadCallback read the same
     * instance.
     */
    public static ChannelRepository instance;
    public String selectedCategoryId = "";
    public ArrayList<ChannelItem> channels = new ArrayList<>();
    public ArrayList<ChannelItem> visibleChannels = new ArrayList<>();
    public ArrayList<ChannelCategory> categories = new ArrayList<>();

    public static ChannelRepository getInstance() {
        if (instance == null) {
            instance = new ChannelRepository();
        }
        return instance;
    }

    /**
     * A titled group of channels; ChannelPanel's all-channels entry shares the panel's own
     * channels list object.
     */
    public static class ChannelCategory {
        public String title = "";
        public ArrayList<ChannelItem> channels;

        public ChannelCategory(String id, String title, ArrayList<ChannelItem> channels) {
            this.title = title;
            this.channels = channels;
        }
    }

    /**
     * Converts elements in order and skips null ones and ones with an empty channelId.
     * channelNumber is the position in the result, so skipped elements leave no gaps.
     */
    public ArrayList<ChannelItem> buildChannelList(ArrayList<ElementChannelInfo> elements) {
        ArrayList<ChannelItem> result = new ArrayList<>();
        int channelIndex = 0;
        for (ElementChannelInfo element : elements) {
            if (element == null || TextUtils.isEmpty(element.channelId)) {
                continue;
            }
            ChannelItem item = new ChannelItem();
            item.info = element;
            ArrayList<ElementScheduleInfo> todayProgram = element.todayProgram;
            // isTimeShift "yes" with timeShift "0" gives sequence "1" and selected true. timeShift
            // "2h" fails the digits check below and clears selected.
            if (element.isTimeShift.equals("yes")) {
                item.selected = true;
            }
            item.sequence = element.timeShift;
            if (element.isTimeShift.equals("yes") && "0".equals(element.timeShift)) {
                item.sequence = "1";
            }
            if (TextUtils.isEmpty(item.sequence) || !TextUtils.isDigitsOnly(item.sequence)) {
                item.selected = false;
            }
            // Pad the channel number to three digits
            String number = element.channelNumber;
            // "7" becomes "007" and "42" becomes "042"; three or more digits stay unchanged.
            if (number.length() == 1) {
                number = "00" + number;
            } else if (number.length() == 2) {
                number = "0" + number;
            }
            // The item's channelId holds this display number, while info.channelId keeps the
            // service id used for matching.
            item.channelId = number;
            TextUtils.isEmpty(element.productId);
            item.channelNumber = channelIndex;
            result.add(item);
            channelIndex++;
        }
        return result;
    }

    /**
     * Returns the position in visibleChannels whose info.channelId matches, or -1 when none does.
     */
    public final int indexOfChannel(ChannelItem channel) {
        for (int i = 0; i < visibleChannels.size(); i++) {
            ChannelItem ch = visibleChannels.get(i);
            if (ch.info.channelId.equals(channel.info.channelId)) {
                return i;
            }
        }
        return -1;
    }

    public ChannelItem findChannel(String channelId) {
        if (channels == null) {
            return null;
        }
        for (ChannelItem ch : channels) {
            if (ch.info.channelId.equals(channelId)) {
                return ch;
            }
        }
        return null;
    }

    public String getSelectedCategoryId() {
        return selectedCategoryId;
    }

    public String getChannelIdBySchedule(String scheduleId) {
        if (channels == null) {
            return null;
        }
        for (ChannelItem ch : channels) {
            if (ch.info.scheduleId.equals(scheduleId)) {
                return ch.info.channelId;
            }
        }
        return null;
    }

    public void setChannels(ArrayList<ElementChannelInfo> elements) {
        if (channels == null) {
            channels = new ArrayList<>();
        }
        // Clearing empties the old list object for anyone else still holding it before the field
        // points to a new list.
        channels.clear();
        channels = buildChannelList(elements);
        ScheduleCache cache = ScheduleCache.getInstance();
        // Uses the same skip rule as buildChannelList, so programs are stored only for channels
        // that appear in the list.
        for (ElementChannelInfo element : elements) {
            if (element == null || TextUtils.isEmpty(element.channelId)) {
                continue;
            }
            cache.parsePrograms(element.channelId, element.todayProgram);
        }
    }

    /**
     * Searches visibleChannels, not channels, so a channel missing from that list returns false.
     */
    public boolean containsChannel(String channelId) {
        for (ChannelItem ch : visibleChannels) {
            if (ch.info.channelId.equals(channelId)) {
                return true;
            }
        }
        return false;
    }
}
