/*
 * Unchecked, so callers need not declare it; only a message is kept.
 */
package com.synefen.saas.core.exceptions;

/**
 * @description: 无效的请求或参数
 **/
public class SaasBadException extends RuntimeException {

    public SaasBadException(String message) {
        super(message);
    }
}
