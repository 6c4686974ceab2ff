/*
 * Supplies one shared in-memory CacheProvider whose entries live in a ConcurrentHashMap keyed by
 * string. A lookup returns the stored value while its deadline is still in the future. Otherwise
 * it calls the supplier and overwrites the entry.
 */
package com.synefen.saas.core.components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * @description: 本地缓存的唯一实例，数据保存在内存中并按时间过期
 **/
public class CacheProviderFactory {
    private static final CacheProvider cacheProvider = new MemoryCacheProvider();

    public static CacheProvider getCacheProvider() {
        return cacheProvider;
    }

    private static class MemoryCacheProvider implements CacheProvider {
        private final Map<String, Object[]> entries = new ConcurrentHashMap<>();

        @Override
        public <T> T get(String key, Supplier<T> callback, long expires) {
            // 每项保存[数据, 过期时刻]
            Object[] entry = entries.get(key);
            if (entry != null && System.currentTimeMillis() < (long) entry[1]) {
                return (T) entry[0];
            }
            T data = callback.get();
            // expires is in seconds, so 300 gives a deadline 300000 ms from now; a null result is
            // stored like any other.
            entries.put(key, new Object[]{data, System.currentTimeMillis() + expires * 1000});
            return data;
        }
    }
}
