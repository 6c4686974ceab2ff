/*
 * Declares a key-value cache contract, used by RbacDbReaderImpl for permission results. It covers
 * plain values with optional expiry in seconds, and set-valued keys with sampling and membership
 * changes. It also covers bulk removal or listing by key prefix, and named locks that are taken
 * with an expiry and released, or wrapped around a Runnable that reports a boolean.
 */
package com.synefen.saas.core.components;

import java.util.Collection;
import java.util.Map;
import java.util.function.Supplier;

/**
 * @description: 分布式缓存
 **/
public interface DistributedCacheProvider {

    <T> T get(String key);

    /**
     * 获取数据，不存在时通过回调获取并缓存
     *
     * @param expires 超时时间，单位为秒
     */
    <T> T get(String key, Supplier<T> callback, long expires);

    <T> void put(String key, T data);

    <T> void put(String key, T data, long expires);

    <T> void putForSet(String key, Collection<T> data);

    <T> void putForSetWithExpired(String key, Collection<T> data, long expires);

    <T> void addToSet(String key, T data);

    long getSetSize(String key);

    <T> Collection<T> getRandomFromSet(String key, int count);

    <T> Collection<T> getFromSet(String key);

    <T> void removeFromSet(String key, T data);

    void clear(String prefix);

    void remove(String key);

    Collection<String> keys(String prefix);

    void remove(Collection<String> keys);

    <T> void batchPut(Map<String, T> data);

    boolean executeByLock(String key, Runnable runnable);

    boolean lock(String key, int expiredInSeconds);

    void release(String key);
}
