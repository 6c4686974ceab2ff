/*
 * Subclasses the Disruptor exception handler wrapper, overriding its event, start-up and shutdown
 * callbacks only to pass each one to the parent unchanged.
 */
package com.synefen.saas.logging;

import com.lmax.disruptor.dsl.ExceptionHandlerWrapper;

public class CustomAsyncLoggerExceptionHandler extends ExceptionHandlerWrapper {

    /**
     * The sequence argument is the ring-buffer position of the event whose handling threw.
     */
    @Override
    public void handleEventException(Throwable ex, long sequence, Object event) {
        super.handleEventException(ex, sequence, event);
    }

    @Override
    public void handleOnStartException(Throwable ex) {
        super.handleOnStartException(ex);
    }

    @Override
    public void handleOnShutdownException(Throwable ex) {
        super.handleOnShutdownException(ex);
    }
}
