package org.apache.logging.log4j.core.async;

import com.synefen.saas.logging.CustomAsyncLoggerExceptionHandler;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

/**
 * In log4j's package to read the exception handler its async loggers are built with.
 */
class AsyncLoggingTest {

    @Test
    void asyncLoggersUseTheCustomExceptionHandler() {
        assertInstanceOf(AsyncLoggerContext.class, LogManager.getContext(false));
        assertInstanceOf(CustomAsyncLoggerExceptionHandler.class, DisruptorUtil.getAsyncLoggerExceptionHandler());
    }
}
