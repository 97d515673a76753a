/*
 * Keeps a cache of channel and program entries and reads a serialized copy from the
 * data/atv_channel file. addChannel and addProgram append entries to an in-memory LocalCache,
 * creating it on first use. loadLocal deserializes a LocalCache from the file and splits its
 * entries into localChannels, where contentId is empty, and localPrograms, where it is not. A
 * shared instance comes from getInstance.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;

import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class LocalDataUtil {
    public static LocalDataUtil instance;
    /**
     * Null until the first addChannel or addProgram call.
     */
    public LocalCache cache = null;
    /**
     * Both lists are created in the constructor; loadLocal clears and refills them rather than
     * replacing them.
     */
    public ArrayList<CachedChannel> localChannels = null;
    public ArrayList<CachedChannel> localPrograms = null;

    /**
     * One record type serves both kinds: a channel has an empty contentId and title, a program an
     * empty name.
     */
    public static class CachedChannel implements Serializable {
        public String channelId = "";
        public String contentId = "";
        public String name = "";
        public long timestamp = -1;
        public String title = "";

        public CachedChannel(String channelId, String channelName, String contentId, String title, long timestamp) {
            this.channelId = channelId;
            this.name = channelName;
            this.contentId = contentId;
            this.title = title;
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            // Only channelId, contentId and timestamp are printed, with the timestamp labeled
            // tvId; name and title are left out.
            StringBuffer result = new StringBuffer();
            result.append("channelId");
            result.append(this.channelId);
            result.append("\n");
            result.append("contentId");
            result.append(this.contentId);
            result.append("\n");
            result.append("tvId");
            result.append(this.timestamp);
            result.append("\n");
            return result.toString();
        }
    }

    public static class LocalCache implements Serializable {
        public ArrayList<CachedChannel> entries = null;

        public LocalCache() {
        }

        @Override
        public String toString() {
            StringBuffer ret = new StringBuffer();
            // A null entry list prints as an empty string.
            if (this.entries != null) {
                Iterator iterator = this.entries.iterator();
                while (iterator.hasNext()) {
                    ret.append(((CachedChannel) iterator.next()).toString());
                    ret.append("\n");
                }
            }
            return ret.toString();
        }
    }

    public void loadLocal() {
        Object data = null;
        String absFilePath = StorageUtil.getAppFilePath("data/atv_channel");
        File file = new File(absFilePath);
        // A missing file, a read error or an unknown class leaves data null, and the method
        // returns with both lists unchanged.
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                data = is.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e2) {
                e2.printStackTrace();
            }
        }
        if (data == null) {
            return;
        }
        // The lists are cleared only after a successful read, so a failed load keeps the earlier
        // contents.
        this.localChannels.clear();
        this.localPrograms.clear();
        // The stored object must be a LocalCache with a non-null entry list; anything else throws
        // here.
        Iterator iterator = ((LocalCache) data).entries.iterator();
        while (iterator.hasNext()) {
            CachedChannel o = (CachedChannel) iterator.next();
            // An empty or null contentId makes the entry a channel; each entry is rebuilt as a new
            // CachedChannel from its fields.
            if (TextUtils.isEmpty(o.contentId)) {
                this.localChannels.add(new CachedChannel(o.channelId, o.name, o.contentId, o.title, o.timestamp));
            } else {
                this.localPrograms.add(new CachedChannel(o.channelId, o.name, o.contentId, o.title, o.timestamp));
            }
        }
        Logger.debug("ATVDataUtil", "Local channels size:" + this.localChannels.size());
        Logger.debug("ATVDataUtil", "Local programs size:" + this.localPrograms.size());
    }

    public LocalDataUtil() {
        this.localChannels = new ArrayList();
        this.localPrograms = new ArrayList();
    }

    public static LocalDataUtil getInstance() {
        if (instance == null) {
            instance = new LocalDataUtil();
        }
        return instance;
    }

    public void clearCache(Context appContext) {
        // The only step is StorageUtil.createDirectory on the data/ path; the in-memory cache and
        // lists are left as they are.
        StorageUtil.createDirectory(new File(StorageUtil.getAppFilePath("data/")).getAbsolutePath());
    }

    public void addChannel(String channelId, String name, long timestamp) {
        // Creates the cache with an empty entry list on first use, so adding works on a fresh
        // instance.
        if (this.cache == null) {
            this.cache = new LocalCache();
            this.cache.entries = new ArrayList();
        }
        // Channels get an empty contentId and title, which is what loadLocal uses to sort them
        // back into localChannels.
        this.cache.entries.add(new CachedChannel(channelId, name, "", "", timestamp));
        Logger.debug("ATVDataUtil", "addChannel:" + name + ":" + this.cache.entries.size());
    }

    public void addProgram(String channelId, String contentId, String title, long timestamp) {
        if (this.cache == null) {
            this.cache = new LocalCache();
            this.cache.entries = new ArrayList();
        }
        // Programs carry an empty name; an empty contentId passed here would make loadLocal treat
        // the entry as a channel.
        this.cache.entries.add(new CachedChannel(channelId, "", contentId, title, timestamp));
        Logger.debug("ATVDataUtil", "addProgram:" + title + ":" + timestamp + ":" + this.cache.entries.size());
    }
}
