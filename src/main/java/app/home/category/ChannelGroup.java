/*
 * Holds a public list of ChannelData entries for one channel group.
 */
package app.home.category;

import app.channel.ChannelData;

import java.util.List;

public class ChannelGroup {

    public List<ChannelData> channels;

    public void setTitle(String title) {
    }
}
