package com.ixtevo.emergencycall.utils;

import com.ixtevo.emergencycall.EmergencyApplication;

import java.io.File;

/**
 * 磁盘缓存, kept in cacheDir/ACache (SdCard leaves that folder out when it clears the cache).
 */
public class ACache {

    private static ACache sInstance;
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static synchronized ACache get() {
        if (sInstance == null) {
            sInstance = new ACache(new File(EmergencyApplication.Companion.getAppContext().getCacheDir(), "ACache"));
        }
        return sInstance;
    }
}
