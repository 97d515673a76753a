package app.settings;

import android.content.Context;

import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 缓存数据管理类: objects kept in memory and written under the cache folder, so they outlive a
 * restart. An entry put with keep=true lives in the files folder instead, which clearCache leaves.
 */
public class CacheManager {
    public static CacheManager instance;

    public HashMap<String, Object> memoryCache = new HashMap<>();
    public File cacheDir;
    public File keepDir;

    /**
     * Creates the single instance on first call, without locking.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Must run before the first get or put; until then only the memory cache is used.
     */
    public void init(Context context) {
        cacheDir = new File(context.getCacheDir(), "objects");
        keepDir = new File(context.getFilesDir(), "objects");
        StorageUtil.createDirectory(cacheDir.getPath());
        StorageUtil.createDirectory(keepDir.getPath());
    }

    public Object get(String key) {
        return get(key, false);
    }

    /**
     * Null when nothing is stored under key or the file can't be read back.
     */
    public synchronized Object get(String key, boolean keep) {
        if (memoryCache.containsKey(key)) {
            return memoryCache.get(key);
        }
        File dir = keep ? keepDir : cacheDir;
        if (dir == null || !new File(dir, key).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, key)))) {
            Object value = in.readObject();
            memoryCache.put(key, value);
            return value;
        } catch (Exception e) {
            Logger.error("CacheManager", "read " + key + " failed", e);
            return null;
        }
    }

    public void put(String key, Object value) {
        put(key, value, false);
    }

    /**
     * The memory copy is the caller's object itself; the file holds its serialized state.
     */
    public synchronized void put(String key, Object value, boolean keep) {
        memoryCache.put(key, value);
        File dir = keep ? keepDir : cacheDir;
        if (dir == null || !(value instanceof Serializable)) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            Logger.error("CacheManager", "write " + key + " failed", e);
            new File(dir, key).delete();
        }
    }

    public synchronized void remove(String key) {
        memoryCache.remove(key);
        if (cacheDir != null) {
            new File(cacheDir, key).delete();
            new File(keepDir, key).delete();
        }
    }

    /**
     * Drops every entry except the kept ones, which stay in memory and on disk.
     */
    public synchronized void clearCache(Context context) {
        if (cacheDir == null) {
            init(context);
        }
        String[] kept = keepDir.list();
        HashMap<String, Object> keptEntries = new HashMap<>();
        for (String key : kept == null ? new String[0] : kept) {
            if (memoryCache.containsKey(key)) {
                keptEntries.put(key, memoryCache.get(key));
            }
        }
        memoryCache = keptEntries;
        StorageUtil.deleteRecursive(cacheDir);
        StorageUtil.createDirectory(cacheDir.getPath());
    }
}
