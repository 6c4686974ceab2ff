/*
 * Runs the distributed cache against a real Redis, with every key under a per-instance
 * "test:<uuid>:" prefix that is cleared after each test. The tests cover plain values, sets,
 * locks, expiry, loading on a miss, batch puts with deletes, clearing by prefix, and RetryUtil's
 * retry count.
 */
package com.synefen.web.commons.components;

import com.synefen.saas.core.components.DistributedCacheProvider;
import com.synefen.saas.core.exceptions.SaasBadException;
import com.synefen.saas.core.utils.RetryUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class RedisDistributedCacheProviderImplTest {
    /**
     * The trailing colon keeps clear(prefix) from matching keys of other instances whose UUID
     * merely starts the same way.
     */
    private final String prefix = "test:" + UUID.randomUUID() + ":";

    @Autowired
    private DistributedCacheProvider cache;
    @Autowired
    private StringRedisTemplate plainRedis;

    @AfterEach
    void clean() {
        // Keys outside the prefix are not removed here, so tests that write them must delete them
        // themselves.
        cache.clear(prefix);
    }

    @Test
    void valueSetAndLockRoundTrip() {
        cache.put(prefix + "value", "hello");
        assertEquals("hello", cache.get(prefix + "value"));
        // keys are plain strings in Redis
        assertTrue(plainRedis.hasKey(prefix + "value"));

        cache.putForSet(prefix + "set", Arrays.asList("a", "b"));
        cache.addToSet(prefix + "set", "c");
        cache.removeFromSet(prefix + "set", "a");
        assertEquals(new HashSet<>(Arrays.asList("b", "c")), new HashSet<>(cache.getFromSet(prefix + "set")));
        assertEquals(2, cache.getSetSize(prefix + "set"));
        // Random picks may come only from the current members b and c.
        assertTrue(new HashSet<>(Arrays.asList("b", "c")).containsAll(cache.getRandomFromSet(prefix + "set", 2)));

        AtomicInteger runs = new AtomicInteger();
        // Returns true once the lock was taken and the callback ran exactly once.
        assertTrue(cache.executeByLock(prefix + "lock", runs::incrementAndGet));
        assertEquals(1, runs.get());
        // Succeeds only because executeByLock released the lock; it is released again right away
        // so that no lock lingers.
        assertTrue(cache.lock(prefix + "lock", 10));
        cache.release(prefix + "lock");
    }

    @Test
    void valuesAndSetsExpire() throws InterruptedException {
        cache.put(prefix + "value", "v", 1);
        cache.putForSetWithExpired(prefix + "set", Arrays.asList("a"), 1);
        assertEquals("v", cache.get(prefix + "value"));
        // A timeout of 1 must be over after 1.5 seconds, so both the value and the set must be
        // gone.
        Thread.sleep(1500);
        assertNull(cache.get(prefix + "value"));
        // An expired set reports size 0 rather than failing.
        assertEquals(0, cache.getSetSize(prefix + "set"));
    }

    @Test
    void callbackRunsOnlyOnMissAndMustBeGiven() {
        AtomicInteger calls = new AtomicInteger();
        assertEquals("loaded", cache.get(prefix + "lazy", () -> calls.incrementAndGet() > 0 ? "loaded" : null, 60));
        // The key is already loaded, so this loader never runs and the first value is returned.
        assertEquals("loaded", cache.get(prefix + "lazy", () -> calls.incrementAndGet() > 0 ? "again" : null, 60));
        assertEquals(1, calls.get());
        // A miss with no loader throws SaasBadException instead of returning null.
        assertThrows(SaasBadException.class, () -> cache.get(prefix + "missing", null, 60));
    }

    @Test
    void putForSetReplacesOldMembers() {
        cache.putForSet(prefix + "set", Arrays.asList("old1", "old2"));
        cache.putForSet(prefix + "set", Arrays.asList("new"));
        // Only "new" is left, so putForSet replaces the members rather than adding to them.
        assertEquals(new HashSet<>(Arrays.asList("new")), new HashSet<>(cache.getFromSet(prefix + "set")));
    }

    @Test
    void batchPutDeletesKeysWithNullValues() {
        cache.put(prefix + "gone", "old");
        Map<String, String> batch = new HashMap<>();
        batch.put(prefix + "kept", "new");
        // A null value in the batch deletes the key instead of storing null.
        batch.put(prefix + "gone", null);
        cache.batchPut(batch);
        assertEquals("new", cache.get(prefix + "kept"));
        assertNull(cache.get(prefix + "gone"));
    }

    @Test
    void clearRemovesOnlyKeysUnderThePrefix() {
        String other = "test-other:" + UUID.randomUUID();
        cache.put(prefix + "a:1", 1);
        cache.put(prefix + "b:1", 2);
        cache.put(other, 3);
        assertEquals(2, cache.keys(prefix).size());
        // Clearing by the narrower prefix removes a:1 only; b:1 and the key outside the prefix
        // survive with their integer values.
        cache.clear(prefix + "a:");
        assertNull(cache.get(prefix + "a:1"));
        assertEquals(2, (int) cache.get(prefix + "b:1"));
        assertEquals(3, (int) cache.get(other));
        cache.remove(other);
        assertNull(cache.get(other));
    }

    @Test
    void retryGivesUpAfterItsTries() {
        AtomicInteger tries = new AtomicInteger();
        // The first try throws and the second returns, so the default allows at least two tries.
        assertEquals("ok", RetryUtil.execute(() -> {
            if (tries.incrementAndGet() < 2) {
                throw new IllegalStateException("first fails");
            }
            return "ok";
        }));
        tries.set(0);
        // The message "try 4" shows that exactly four tries were made and that the last failure is
        // rethrown.
        IllegalStateException failure = assertThrows(IllegalStateException.class, () -> RetryUtil.execute(() -> {
            throw new IllegalStateException("try " + tries.incrementAndGet());
        }, 4));
        assertEquals("try 4", failure.getMessage());
    }
}
