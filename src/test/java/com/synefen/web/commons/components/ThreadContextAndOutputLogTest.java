/*
 * Before each test, binds a mock request to the current thread and turns printing on; afterwards
 * it flushes buffered log messages, unbinds the request and clears the context, in that order. The
 * tests check that ThreadContextManager keeps values in the request when one is bound and in the
 * thread otherwise, and that worker threads start empty. They also check that OutputLogProvider
 * buffers messages only while printing is on, holds at most 101, and flushes them into the
 * DEBUG_SESSION list of the bound request's session.
 */
package com.synefen.web.commons.components;

import com.synefen.saas.core.components.ThreadContextManager;
import com.synefen.saas.core.logs.LoggerEventMessage;
import com.synefen.saas.core.logs.OutputLogProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class ThreadContextAndOutputLogTest {

    @Autowired
    private ThreadContextManager threadContextManager;

    private MockHttpServletRequest request;

    @BeforeEach
    void startRequest() {
        // OutputLogProvider buffers nothing without this property.
        System.setProperty("ENABLE_PRINTED", "true");
        request = new MockHttpServletRequest("GET", "/debug");
        // Binding the request makes isWebRequest true and sends stored values to this request.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }

    @AfterEach
    void endRequest() throws Exception {
        System.clearProperty("ENABLE_PRINTED");
        // Flushing while the request is still bound drains what the test left behind, so the next
        // test starts with an empty buffer.
        OutputLogProvider.flush();
        RequestContextHolder.resetRequestAttributes();
        // Runs after unbinding, so it clears the values held by the thread.
        threadContextManager.clear();
    }

    private List<LoggerEventMessage> debugSession() {
        // flush stores the messages as a list under this session attribute.
        return (List<LoggerEventMessage>) request.getSession().getAttribute("DEBUG_SESSION");
    }

    @Test
    void contextValuesLiveInTheRequest() {
        assertTrue(threadContextManager.isWebRequest());
        threadContextManager.store("user", "u1");
        assertEquals("u1", threadContextManager.get("user"));
        threadContextManager.remove("user");
        assertNull(threadContextManager.get("user"));
    }

    @Test
    void valuesInsideARequestStayThereAndOutsideInTheThread() throws Exception {
        threadContextManager.store("key", "request value");
        // Once the request is unbound, the value stored in it is no longer visible.
        RequestContextHolder.resetRequestAttributes();
        assertFalse(threadContextManager.isWebRequest());
        assertNull(threadContextManager.get("key"));
        threadContextManager.store("key", "thread value");

        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest("GET", "/other")));
        // A different request sees neither the first request's value nor the thread's value.
        assertNull(threadContextManager.get("key"));
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        // The value lives in the request itself, so binding that request again brings it back.
        assertEquals("request value", threadContextManager.get("key"));
        RequestContextHolder.resetRequestAttributes();
        assertEquals("thread value", threadContextManager.get("key"));

        // a worker thread that inherits no context gets its own, empty one
        List<Object> seen = new ArrayList<>();
        // The final argument turns off inheritance of inheritable thread-locals, and a stack size
        // of 0 is ignored.
        Thread worker = new Thread(null, () -> {
            seen.add(threadContextManager.get("key"));
            threadContextManager.store("key", "worker value");
            seen.add(threadContextManager.get("key"));
        }, "worker", 0, false);
        worker.start();
        worker.join();
        assertEquals(Arrays.asList(null, "worker value"), seen);
        // The worker's store did not reach the main thread, which still sees its own value.
        assertEquals("thread value", threadContextManager.get("key"));
    }

    @Test
    void clearClosesWhatItHolds() throws Exception {
        AtomicBoolean closed = new AtomicBoolean();
        // The cast makes the lambda an AutoCloseable; clear closes such values as well as removing
        // them.
        threadContextManager.store("resource", (AutoCloseable) () -> closed.set(true));
        threadContextManager.clear();
        assertTrue(closed.get());
        assertNull(threadContextManager.get("resource"));
    }

    @Test
    void debugMessagesAreBufferedThenFlushedIntoTheSession() {
        OutputLogProvider provider = new OutputLogProvider(request.getSession().getId(), "u1", Collections.emptyMap());
        provider.printlnText("app", "first");
        // A null object is recorded with the content "objectContent=null".
        provider.println("app", null);
        System.gc();
        // With two messages buffered, readyFlush(2) is true; after flush, even readyFlush(0) is
        // false.
        assertTrue(OutputLogProvider.readyFlush(2));
        OutputLogProvider.flush();
        assertFalse(OutputLogProvider.readyFlush(0));

        List<LoggerEventMessage> messages = debugSession();
        assertEquals(2, messages.size());
        // Within one flush the messages keep the order in which they were printed.
        assertEquals("first", messages.get(0).getContent());
        assertEquals("objectContent=null", messages.get(1).getContent());
        // The text combines the user and app ids as "userId=u1;appId=app".
        assertEquals("userId=u1;appId=app", messages.get(0).getText());
    }

    @Test
    void nothingIsBufferedWhilePrintingIsOff() {
        System.clearProperty("ENABLE_PRINTED");
        new OutputLogProvider("s", "u1", null).printlnText("app", "hidden");
        // readyFlush(0) is false here because nothing was buffered while printing was off.
        assertFalse(OutputLogProvider.readyFlush(0));
    }

    @Test
    void bufferKeepsTheNewest101Messages() {
        // The session id "s" does not decide where the messages go; flush writes into the session
        // of the request bound to the thread.
        OutputLogProvider provider = new OutputLogProvider("s", "u1", null);
        for (int i = 0; i < 150; i++) {
            provider.printlnText("app", "m" + i);
        }
        // 150 messages leave 101 in the buffer, so the 49 oldest, m0 to m48, are dropped.
        assertTrue(OutputLogProvider.readyFlush(101));
        assertFalse(OutputLogProvider.readyFlush(102));
        OutputLogProvider.flush();
        // The oldest kept message, m49, comes first, because order is preserved within a single
        // flush.
        assertEquals("m49", debugSession().get(0).getContent());
    }

    @Test
    void flushPutsNewMessagesAheadOfWhatTheSessionHeld() {
        OutputLogProvider provider = new OutputLogProvider("s", "u1", null);
        provider.printlnText("app", "older");
        OutputLogProvider.flush();
        provider.printlnText("app", "newer");
        OutputLogProvider.flush();
        List<String> contents = new ArrayList<>();
        debugSession().forEach(message -> contents.add(message.getContent()));
        // Each flush puts its batch ahead of what the session already held, so the newest message
        // comes first across flushes.
        assertEquals(List.of("newer", "older"), contents);
    }
}
