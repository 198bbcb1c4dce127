package com.fenvitec.joycommon.cache;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

public class LruMemoryUniversalCache extends LRULimitedMemoryCache {

    private static volatile LruMemoryUniversalCache instance = null;
    private static final Object lockObj = new Object();

    /** @param maxSize Maximum sum of the sizes of the Bitmaps in the cache (in bytes) */
    private LruMemoryUniversalCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Double-checked locking on a volatile field creates exactly one shared cache. Its size limit
     * is an eighth of the maximum heap, so a 256 MB heap gives 32 MB.
     */
    public static LruMemoryUniversalCache getInstance() {
        if(instance == null) {
            synchronized(lockObj) {
                if(instance == null) {
                    instance = new LruMemoryUniversalCache((int) Runtime.getRuntime().maxMemory() / 8);
                }
            }
        }
        return instance;
    }
}
