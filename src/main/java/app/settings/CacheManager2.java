/*
 * Lazy singleton over two CacheManager entries, "cache_history" and "cache_favority": clearCache
 * removes both, and readCachedRecords fetches each one.
 */
package app.settings;

import com.tellato.xmedia.elements.ReturnRecordElement;

/**
 * 缓存数据管理类
 */
public class CacheManager2 {
    public static CacheManager2 instance;

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static CacheManager2 getInstance() {
        if (instance == null) {
            instance = new CacheManager2();
        }
        return instance;
    }

    /**
     * 清理缓存播放数据
     */
    public void clearCache() {
        CacheManager.getInstance().remove("cache_history");
        CacheManager.getInstance().remove("cache_favority");
    }

    /**
     * 读取本地缓存数据
     */
    public void readCachedRecords() {
        // Each non-null entry is cast to ReturnRecordElement, so a value of any other type stored
        // under these keys throws ClassCastException.
        Object history = CacheManager.getInstance().get("cache_history");
        if (history != null) {
            ReturnRecordElement recordElement = (ReturnRecordElement) history;
        }

        Object favorite = CacheManager.getInstance().get("cache_favority");
        if (favorite != null) {
            ReturnRecordElement recordElement = (ReturnRecordElement) favorite;
        }

    }
}
