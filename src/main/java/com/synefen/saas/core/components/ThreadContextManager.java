/*
 * Stores instances by string key for the current context; clear can throw SQLException because it
 * closes held resources.
 */
package com.synefen.saas.core.components;

import java.sql.SQLException;

/**
 * @description: 线程（或请求）上下文
 **/
public interface ThreadContextManager {

    <T> void store(String key, T instance);

    <T> T get(String key);

    /**
     * 清除上下文，并关闭其中的AutoCloseable资源
     */
    void clear() throws SQLException;

    void remove(String key);

    boolean isWebRequest();
}
