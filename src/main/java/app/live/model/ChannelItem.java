/*
 * Holds one live channel's data: the server's channel info, its id, sequence, selection flag and
 * number. A comparator orders items by channel number.
 */
package app.live.model;

import com.tellato.xmedia.elements.live.ElementChannelInfo;

import java.util.ArrayList;
import java.util.Comparator;

public class ChannelItem {
    public ElementChannelInfo info = new ElementChannelInfo();
    public String channelId;
    public String sequence = "0";
    public boolean selected = false;
    public int channelNumber;

    public ChannelItem() {
        new ArrayList<>();
    }

    // Compares channel numbers by their decimal text, not numerically
    public static class ChannelNumberComparator implements Comparator {
        @Override
        public int compare(Object obj, Object obj2) {
            ChannelItem channelItem = (ChannelItem) obj;
            ChannelItem channelItem2 = (ChannelItem) obj2;
            // Compares decimal strings, so 10 sorts before 9 because "10" is less than "9"
            // character by character.
            return Integer.toString(channelItem.channelNumber).compareTo(Integer.toString(channelItem2.channelNumber));
        }
    }
}
