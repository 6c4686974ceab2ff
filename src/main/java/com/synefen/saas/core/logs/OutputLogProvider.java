/*
 * Buffers debug messages per thread and moves them into the session on demand. Each instance
 * carries the session id, user id and parameters that it stamps onto every message. printlnText
 * and println append to a buffer held in a static ThreadLocal, so all instances used on one thread
 * share that buffer. The static flush copies the thread's buffer into the DEBUG_SESSION attribute
 * of the SessionProvider it resolves at call time, then empties the thread's slot; readyFlush lets
 * callers check the buffer size before flushing.
 */
package com.synefen.saas.core.logs;

import com.synefen.saas.core.InjectResolverFactory;
import com.synefen.saas.core.components.FeatureOptionChecker;
import com.synefen.saas.core.components.SessionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

/**
 * @description: 按线程暂存调试日志，flush时写入会话
 **/
public class OutputLogProvider {
    private final static Logger logger = LoggerFactory.getLogger(OutputLogProvider.class);
    private final String sessionId;
    private final String userId;
    private final Map params;

    /**
     * Each thread keeps its own buffer of messages in this ThreadLocal.
     */
    private static final ThreadLocal<Collection<LoggerEventMessage>> localMessageContainer = new ThreadLocal<>();

    public OutputLogProvider(String sessionId, String userId, Map params) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.params = params;
    }

    public void printlnText(String appId, String content) {
        // Nothing is buffered unless the ENABLE_PRINTED feature is on.
        if(!FeatureOptionChecker.isEnable("ENABLE_PRINTED"))
        {
            return;
        }
        try {
            Collection<LoggerEventMessage> loggerEventMessages = getLocalMessages().get();
            // The first message on a thread finds no list and starts a new one.
            if (loggerEventMessages == null) {
                loggerEventMessages = new ArrayList<>();
            }
            // Caps the buffer: at 101 entries the first one in iteration order is removed before
            // the new one is added, so the size stays at 101.
            if (loggerEventMessages.size() > 100) {
                loggerEventMessages.remove(loggerEventMessages.stream().findFirst().get());
            }
            loggerEventMessages.add(LoggerEventMessage.create(
                    sessionId,
                    String.format("userId=%s;appId=%s", userId, appId),
                    content,
                    params,
                    Level.ERROR
            ));
            // Writing the list back is what stores a newly created list; for an existing list it
            // sets the same reference again.
            storeLocalMessages(loggerEventMessages);
        } catch (Exception ex) {
            logger.error("OutputLogProvider.print: appId={};content={}", appId, content, ex);
        }
    }

    public void println(String appId, Object content) {
        printlnText(appId, String.format("objectContent=%s", content));
    }

    public static void flush() {
        try {
            Collection<LoggerEventMessage> loggerEventMessages = getLocalMessages().get();
            SessionProvider sessionProvider = InjectResolverFactory.resolve(SessionProvider.class);
            if (loggerEventMessages == null) {
                loggerEventMessages = new ArrayList<>();
            }
            Collection<LoggerEventMessage> sessionLoggerEvents = new ArrayList<>();
            // The stored attribute lists this thread's messages first, followed by those the
            // session already held.
            sessionLoggerEvents.addAll(loggerEventMessages);
            Object sessionValue = sessionProvider.getAttribute("DEBUG_SESSION");
            if (sessionValue != null) {
                sessionLoggerEvents.addAll((Collection<LoggerEventMessage>) sessionValue);
            }
            sessionProvider.setAttribute("DEBUG_SESSION", sessionLoggerEvents);
            loggerEventMessages.clear();
            storeLocalMessages(null);
        } catch (Exception ex) {
            logger.error("OutputLogProvider.flush", ex);
        }
    }

    public static boolean readyFlush(int expectedCount) {
        try {
            Collection<LoggerEventMessage> loggerEventMessages = getLocalMessages().get();
            if (loggerEventMessages == null) {
                return false;
            }
            return loggerEventMessages.size() >= expectedCount;
        } catch (Exception ex) {
            logger.error("OutputLogProvider.readyFlush", ex);
        }
        return false;
    }

    private static ThreadLocal<Collection<LoggerEventMessage>> getLocalMessages() {
        return localMessageContainer;
    }

    private static void storeLocalMessages(Collection<LoggerEventMessage> value) {
        getLocalMessages().set(value);
    }

    public static void directPrint(String msg) {
        logger.error("system error:{}", msg);
    }
}
