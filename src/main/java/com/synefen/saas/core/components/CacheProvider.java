package com.synefen.saas.core.components;

import java.util.function.Supplier;

/**
 * @description: 本地缓存
 **/
public interface CacheProvider {

    /**
     * 获取数据，不存在或已过期时通过回调获取并缓存
     *
     * @param expires 超时时间，单位为秒
     */
    <T> T get(String key, Supplier<T> callback, long expires);
}
