/*
 * Keeps a map of named objects for ThreadContextManager. During a web request the map is an
 * attribute of the injected request; otherwise it is an inheritable thread-local. Every operation
 * reads and writes the map through getMap and setMap. Storing null removes a key. The
 * supplier-based get recreates missing or closed JDBC connections. clear closes each AutoCloseable
 * value and then empties the map.
 */
package com.synefen.web.commons.components;

import com.synefen.saas.core.components.ThreadContextManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class ThreadContextManagerImpl implements ThreadContextManager {

  /**
   * Spring injects a proxy that resolves to the current thread's request; outside a request it
   * throws, and isWebRequest catches that.
   */
  @Resource
  private HttpServletRequest servletRequest;

  private static final Logger logger = LoggerFactory.getLogger(ThreadContextManagerImpl.class);


  /**
   * Child threads inherit a reference to the parent's map, not a copy; a thread that inherits none
   * gets its own empty map.
   */
  private static final ThreadLocal<Map<String, Object>> threadManager = new InheritableThreadLocal<Map<String, Object>>() {
    @Override
    protected Map<String, Object> initialValue() {
      return new HashMap<>();
    }
  };
  /**
   * Request attribute name under which the map is kept while a web request is active.
   */
  private static final String CURRENT_THREAD_KEY = "CURRENT_THREAD_KEY.RQ";

  static {
    // This runs once, for the thread that loads the class; other threads get theirs from initialValue.
    threadManager.set(new HashMap<>());
  }

  @Override
  public <T> void store(String key, T instance) {

    Map<String, Object> mp = getMap();

    // A null instance removes the key, so null is never stored as a value.
    if (instance == null) {
      if (mp.containsKey(key))
        mp.remove(key);
    } else {
      mp.put(key, instance);
    }

    setMap(mp);

  }

  @Override
  public <T> T get(String key) {
    Map<String, Object> mp = getMap();
    // Unchecked cast; a missing key returns null.
    return (T) mp.get(key);
  }

  @SuppressWarnings("unchecked")
  public <T> T get(String key, Supplier<T> supplier, Class<T> tClass) {
    T instance = this.get(key);
    try {
      boolean createNew = false;
      if (instance == null) {
        createNew = true;
      }

      if (!createNew) {
        // Only when tClass is Connection or one of its supertypes is a cached value checked, and
        // replaced if it is closed.
        if (tClass.isAssignableFrom(Connection.class)) {
          Connection conn = (Connection) instance;
          if (conn != null && conn.isClosed()) {
            createNew = true;
          }
        }
      }

      // The supplier runs only on a miss or a closed connection; a null result is removed by
      // store, so the supplier runs again next time.
      if (createNew) {
        instance = supplier.get();
        this.store(key, instance);
      }

    } catch (Exception ex) {
      // A failure in the supplier or isClosed is logged and the current instance is returned,
      // which may be null or the closed connection.
      logger.error("获取实例信息（{}）发生异常", key, ex);
    }

    return instance;

  }

  @Override
  public void clear() throws SQLException {
    Map<String, Object> mp = getMap();

    // The closeables are collected first so closing them cannot disturb map iteration, and each
    // close failure is logged so the rest still close.
    Collection<AutoCloseable> closeables = mp.values().stream()
      .filter(value -> (value instanceof AutoCloseable))
      .map(value -> (AutoCloseable) value)
      .collect(Collectors.toList());

    for (AutoCloseable closeable : closeables) {
      try {

        closeable.close();

      } catch (Exception ex) {
        logger.error("资源释放发生异常：{}", closeable.getClass(), ex);
      }
    }

    if (mp != null) {
      // Clearing the same instance also empties it for any child thread that inherited this
      // reference.
      mp.clear();
      setMap(mp);
    }
  }

  @Override
  public void remove(String key) {
    this.store(key, null);
  }

  @Override
  public boolean isWebRequest() {
    try {
      //判断存在对应的请求资源
      return servletRequest != null && StringUtils.hasLength(servletRequest.getRequestURI());
    } catch (Exception e) {
      return false;
    }

  }

  @SuppressWarnings("unchecked")
  private Map<String, Object> getMap() {
    if (isWebRequest()) {
      try {
        Map<String, Object> mp = (Map<String, Object>)
          servletRequest.getAttribute(CURRENT_THREAD_KEY);
        // The map is created on first access and stored at once, so later calls in the same
        // request see it.
        if (mp == null) {
          mp = new HashMap<>();
          this.setMap(mp);
        }
        return mp;
      } catch (Exception ex) {
        logger.error("Failed to get map in servletRequest", ex);
      }
    }
    // Outside a request, or after the attribute read fails, the thread-local map is used.
    return threadManager.get();
  }

  private void setMap(Map<String, Object> mp) {

    if (isWebRequest()) {
      try {
        servletRequest.setAttribute(CURRENT_THREAD_KEY, mp);
        // Returning here keeps request-scoped state out of the thread-local; a failure falls
        // through to it.
        return;
      } catch (Exception ex) {
        logger.error("Failed to set map in servletRequest", ex);
      }
    }

    threadManager.set(mp);
  }

}
