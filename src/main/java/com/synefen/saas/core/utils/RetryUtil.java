/*
 * Runs a supplier up to a given number of attempts, three by default, and returns the first
 * success.
 */
package com.synefen.saas.core.utils;

import java.util.function.Supplier;

/**
 * @description: 失败重试
 **/
public class RetryUtil {
    private static final int DEFAULT_TIMES = 3;

    public static <T> T execute(Supplier<T> action) {
        return execute(action, DEFAULT_TIMES);
    }

    /**
     * 执行action，异常时重试，共执行times次；全部失败时抛出最后一次的异常
     */
    public static <T> T execute(Supplier<T> action, int times) {
        RuntimeException lastException = null;
        // Only RuntimeException is retried, and an Error escapes at once. With times 3 and two
        // failures, the third attempt's result is returned.
        for (int i = 0; i < times; i++) {
            try {
                return action.get();
            } catch (RuntimeException ex) {
                lastException = ex;
            }
        }
        throw lastException;
    }
}
