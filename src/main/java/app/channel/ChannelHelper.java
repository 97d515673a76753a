/*
 * Scans the TV provider for all channels, queries each channel's browsable preview programs sorted
 * by weight descending, and groups channels that have programs by package name in channelsByKey. A
 * shared instance comes from getInstance. loadChannels rebuilds the map from scratch, then posts a
 * LoadChannelsTask on the handler so the scan repeats every 180000 ms, three minutes. Readers use
 * getChannelKeys and getProgramsFor to fetch the grouped data.
 */
package app.channel;

import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.TvContractCompat;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import app.apisetting.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelHelper {
    public static ChannelHelper instance;
    /**
     * Maps a package name to each channel of that package that had at least one browsable preview
     * program in the last scan.
     */
    public HashMap<String, ArrayList<ChannelData>> channelsByKey = new HashMap<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the helper, so that
     * thread needs a Looper and the repeated reloads run on it.
     */
    public Handler handler = new Handler();

    public void loadChannels(Context context) {
        Logger.debug("ATVChannelHelper", "Start init channels.");
        // Clearing first means a channel or package gone from the provider also disappears from
        // the map after this scan.
        this.channelsByKey.clear();
        new ChannelHelper();
        ArrayList<Channel> channels = new ArrayList<>();
        Cursor channelCs = context.getContentResolver().query(TvContractCompat.Channels.CONTENT_URI, Channel.PROJECTION, null, null, null);
        if (channelCs != null && channelCs.moveToFirst()) {
            do {
                channels.add(Channel.fromCursor(channelCs));
            } while (channelCs.moveToNext());
        }
        if (channelCs != null) {
            channelCs.close();
        }
        for (Channel ch : channels) {
            // The channel id is bound as a selection argument, so each query reads only that
            // channel's browsable rows.
            Cursor programCs = context.getContentResolver().query(TvContractCompat.PreviewPrograms.CONTENT_URI, PreviewProgramColumns.PROJECTION, "channel_id=? AND browsable=1", new String[]{String.valueOf(Long.valueOf(ch.getId()))}, "weight DESC");
            CursorWrapper programsCursor = new CursorWrapper(programCs);
            // Cursors with rows stay open and are handed to ChannelData; only empty ones are
            // closed here.
            if (programsCursor.getCount() != 0) {
                String key = ch.getPackageName();
                ArrayList<ChannelData> programs = this.channelsByKey.get(key);
                if (programs == null) {
                    programs = new ArrayList<>();
                }
                programs.add(new ChannelData(ch, programsCursor));
                // A new list is inserted once; for an existing key the list came from the map and
                // was already updated in place.
                if (!this.channelsByKey.containsKey(key)) {
                    this.channelsByKey.put(key, programs);
                }
            } else if (programCs != null) {
                programCs.close();
            }
        }
        for (Map.Entry<String, ArrayList<ChannelData>> entry : this.channelsByKey.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            Logger.debug("ATVChannelHelper", "Key:" + key);
            Logger.debug("ATVChannelHelper", "value:" + ((ArrayList) value).size());
        }
        // Schedules the next scan three minutes out; because the task calls loadChannels again,
        // the scan keeps repeating.
        this.handler.postDelayed(new LoadChannelsTask(this, context), 180000);
    }

    public static ChannelHelper getInstance() {
        if (instance == null) {
            instance = new ChannelHelper();
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, for a package with no channel found in the last scan.
     */
    public ArrayList<ChannelData> getProgramsFor(String channelKey) {
        if (this.channelsByKey.containsKey(channelKey)) {
            return this.channelsByKey.get(channelKey);
        }
        return null;
    }

    public List<String> getChannelKeys() {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, ArrayList<ChannelData>> entry : this.channelsByKey.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            Logger.debug("ATVChannelHelper", "Key:" + key);
            Logger.debug("ATVChannelHelper", "value:" + ((ArrayList) value).size());
            // Key order follows HashMap iteration, which is unspecified.
            if (!keys.contains(key)) {
                keys.add((String) key);
            }
        }
        return keys;
    }
}
