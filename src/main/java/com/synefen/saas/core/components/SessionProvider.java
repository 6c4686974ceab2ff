/*
 * Declares named-attribute storage for session data, read and written by key.
 */
package com.synefen.saas.core.components;

/**
 * @description: 会话数据
 **/
public interface SessionProvider {

    Object getAttribute(String name);

    void setAttribute(String name, Object value);
}
