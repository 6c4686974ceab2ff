/*
 * Reads and writes named attributes in the HTTP session of the current request, so that code using
 * SessionProvider never handles servlet types itself.
 */
package com.synefen.web.commons.components;

import com.synefen.saas.core.components.SessionProvider;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * 当前请求的HttpSession
 */
@Component
public class SessionProviderImpl implements SessionProvider {

  private final HttpServletRequest servletRequest;

  public SessionProviderImpl(HttpServletRequest servletRequest) {
    this.servletRequest = servletRequest;
  }

  @Override
  public Object getAttribute(String name) {
    // The no-argument getSession() creates a session when the request has none, so even a read can
    // start a new session.
    return servletRequest.getSession().getAttribute(name);
  }

  @Override
  public void setAttribute(String name, Object value) {
    servletRequest.getSession().setAttribute(name, value);
  }
}
