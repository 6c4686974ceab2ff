/*
 * Abstract Spring application event that hands its typed source directly to ApplicationEvent.
 */
package com.synefen.spring.adpater.events;

import org.springframework.context.ApplicationEvent;

public abstract class AsyncEvent<T> extends ApplicationEvent {

  public AsyncEvent(T source) {
    super(source);
  }
}
