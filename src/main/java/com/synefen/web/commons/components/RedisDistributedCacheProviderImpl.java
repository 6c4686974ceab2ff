/*
 * Implements DistributedCacheProvider with a Spring RedisTemplate for plain values and sets, and a
 * Redisson client for distributed locks. Most write methods catch and log every exception, so a
 * Redis failure does not reach the caller. The set reads, set size, single-key removal and lock
 * methods let exceptions propagate. The read-through get falls back to a supplier and caches its
 * result with a TTL in seconds. clear, remove of many keys and batchPut each hand their work to
 * RetryUtil. Every lock method maps its key to a lower-cased Redisson lock name.
 */
package com.synefen.web.commons.components;

import com.synefen.saas.core.components.DistributedCacheProvider;
import com.synefen.saas.core.exceptions.SaasBadException;
import com.synefen.saas.core.utils.RetryUtil;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.SetOperations;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Component
public class RedisDistributedCacheProviderImpl implements DistributedCacheProvider {
  private final static Logger log = LoggerFactory.getLogger(RedisDistributedCacheProviderImpl.class);

  /**
   * The template's configured serializers decide how keys and values are encoded, and batchPut
   * uses them directly.
   */
  private final RedisTemplate redisTemplate;
  /**
   * Used only by the three lock methods.
   */
  private final RedissonClient redissonClient;

  public RedisDistributedCacheProviderImpl(RedisTemplate redisTemplate,
                                           RedissonClient redissonClient) {
    this.redisTemplate = redisTemplate;
    this.redissonClient = redissonClient;
  }

  /**
   * 从Redis中获取数据
   *
   * @param key 数据对应的key
   * @param <T> 设置返回值类型
   * @return 返回查询到的数据
   */
  @Override
  public <T> T get(String key) {
    // A Redis or deserialization failure is logged and treated as a miss, so the method returns
    // null.
    try {
      Object data = this.redisTemplate.opsForValue().get(key);
      if (data != null) {
        // The cast is unchecked, so a wrong T only fails where the caller uses the value.
        return (T) data;
      }
    } catch (Exception ex) {
      log.error(String.format("从Redis获取(%s)信息失败", key), ex);
    }
    return null;
  }

  /**
   * 从Redis中获取数据
   *
   * @param key      数据对应的key
   * @param callback 如果数据不存在时，回调的行为
   * @param expires  如果数据回调时，对应的超时时间
   * @param <T>      设置返回值类型
   * @return 返回查询到的数据
   */
  @Override
  public <T> T get(String key, Supplier<T> callback, long expires) {
    // A stored null cannot be told apart from a miss, so a supplier that returns null is called
    // again on every lookup.
    T data = this.get(key);
    if (data != null) {
      return data;
    }

    // The callback is only checked after a miss, so a null callback is accepted while the key is
    // cached.
    if (callback == null) {
      throw new SaasBadException("无效回调函数");
    }

    data = callback.get();

    // put swallows write errors, so the supplier's value is returned even when caching it fails;
    // for example, expires of 300 keeps it for five minutes.
    this.put(key, data, expires);

    return data;
  }

  /**
   * 对数据进行序列化并存储到Redis中
   *
   * @param key  数据对应的key
   * @param data 数据
   * @param <T>  设置数据的类型
   */
  @Override
  public <T> void put(String key, T data) {
    // A plain SET stores the value with no expiry and drops any TTL the key already had.
    try {
      this.redisTemplate.opsForValue().set(key, data);
    } catch (Exception ex) {
      log.error(String.format("Redis存储(%s)信息失败", key), ex);
    }
  }

  /**
   * 对数据进行序列化并存储到Redis中
   *
   * @param key     数据对应的key
   * @param data    数据
   * @param expires 数据超时时间，单位为秒
   * @param <T>     设置数据的类型
   */
  @Override
  public <T> void put(String key, T data, long expires) {
    try {
      this.redisTemplate.opsForValue().set(key, data, expires, TimeUnit.SECONDS);
    } catch (Exception ex) {
      log.error(String.format("Redis存储(%s)信息失败", key), ex);
    }
  }

  /**
   * 存储指定Key的Set集合
   *
   * @param key  数据对应的key
   * @param data 数据
   * @param <T>  设置数据的类型
   */
  @Override
  public <T> void putForSet(String key, Collection<T> data) {
    try {
      // Deleting first makes the set equal to data rather than merging it with old members; a
      // reader may briefly see the key missing between the two commands.
      this.redisTemplate.delete(key);

      SetOperations setOperations = this.redisTemplate.opsForSet();
      // If data is null, this line throws after the key was already deleted, and the catch leaves
      // the key absent.
      Object[] values = data.toArray(new Object[data.size()]);
      setOperations.add(key, values);
    } catch (Exception ex) {
      log.error(String.format("Redis存储(%s)信息失败", key), ex);
    }
  }

  /**
   * 为指定Key添加一个Set集合并设置其过期时间
   *
   * @param key     数据对应的key
   * @param data    数据
   * @param expires 最终过期时间
   * @param <T>     设置数据的类型
   */
  @Override
  public <T> void putForSetWithExpired(String key, Collection<T> data, long expires) {
    try {
      // This is the same replace-then-add as putForSet, followed by a TTL in seconds. If the add
      // fails, expire is skipped; if expire fails, the set is kept without a TTL.
      this.redisTemplate.delete(key);

      SetOperations setOperations = this.redisTemplate.opsForSet();
      Object[] values = data.toArray(new Object[data.size()]);
      setOperations.add(key, values);

      //设置过期时间
      this.redisTemplate.expire(key, expires, TimeUnit.SECONDS);

    } catch (Exception ex) {
      log.error(String.format("Redis存储(%s)信息失败", key), ex);
    }
  }

  /**
   * 向指定的Set中添加一个元素
   */
  @Override
  public <T> void addToSet(String key, T data) {

    try {
      // Adds one member to the existing set and leaves its TTL unchanged; Redis ignores a
      // duplicate member.
      SetOperations setOperations = this.redisTemplate.opsForSet();
      setOperations.add(key, data);
    } catch (Exception ex) {
      log.error(String.format("Redis存储(%s)信息失败", key), ex);
    }
  }

  /**
   * 返回集合中的数量
   *
   * @param key 对应的值
   * @return 返回Set数据的数量
   */
  @Override
  public long getSetSize(String key) {
    // Errors propagate here, and unboxing throws NullPointerException if the template returns
    // null; a missing key gives 0.
    return this.redisTemplate.opsForSet().size(key);
  }

  /**
   * 从Redis中获取随机N个对象
   *
   * @param key   key值
   * @param count 个数
   * @param <T>   类型
   * @return 返回对应的对象
   */
  @Override
  public <T> Collection<T> getRandomFromSet(String key, int count) {
    // Spring's randomMembers allows repeats, so a set {a,b} with count 5 can yield a,b,a,a,b.
    return this.redisTemplate.opsForSet().randomMembers(key, count);
  }

  /**
   * 获取指定key的Set集合
   *
   * @param key 数据对应的key
   * @return 返回Set集合
   */
  @Override
  public <T> Collection<T> getFromSet(String key) {

    // A missing key yields an empty set, and errors propagate.
    return this.redisTemplate.opsForSet().members(key);

  }

  /**
   * 从Redis中删除指定Key的Set集合中，指定的元素
   *
   * @param key  数据对应的key
   * @param data 数据
   * @param <T>  设置数据的类型
   */
  @Override
  public <T> void removeFromSet(String key, T data) {
    try {
      SetOperations setOperations = this.redisTemplate.opsForSet();
      // Wrapping the element stops varargs from spreading it when T is itself an array.
      Object[] values = new Object[]{data};
      setOperations.remove(key, values);
    } catch (Exception ex) {
      log.error(String.format("Redis存储(%s)信息失败", key), ex);
    }

  }

  /**
   * 清除指定前缀的数据
   *
   * @param prefix 指定前缀
   */
  @Override
  public void clear(String prefix) {
    // Both the key lookup and the delete run inside the lambda, so any retry RetryUtil makes reads
    // the keys again before deleting.
    RetryUtil.execute(() -> {

      Collection<String> keys = keys(prefix);
      this.redisTemplate.delete(keys);

      return null;
    });
  }

  /**
   * 删除指定KEY
   *
   * @param key 指定KEY
   */
  @Override
  public void remove(String key) {
    // This delete is neither retried nor caught, and deleting a missing key has no effect.
    this.redisTemplate.delete(key);
  }

  /**
   * 查询指定前缀的所有KEY
   *
   * @param prefix 指定前缀
   */
  @Override
  public Collection<String> keys(String prefix) {
    // The prefix is used as a glob pattern, so any * or ? in it acts as a wildcard, and KEYS scans
    // the whole keyspace.
    return this.redisTemplate.keys(String.format("%s*", prefix));
  }

  /**
   * 删除指定的KEY
   *
   * @param keys 指定的KEY
   */
  @Override
  public void remove(Collection<String> keys) {
    RetryUtil.execute(() -> {
      this.redisTemplate.delete(keys);
      return null;
    });
  }

  /**
   * 批量新增数据
   *
   * @param data 数据采用键的为Key写入到Redis中
   */
  @Override
  public <T> void batchPut(Map<String, T> data) {
    // Null or empty maps return before a pipeline is opened.
    if (CollectionUtils.isEmpty(data)) {
      return;
    }

    // The serializers are fetched once because the connection-level set and del take raw bytes and
    // skip the template's own encoding.
    final RedisSerializer keySerializer = this.redisTemplate.getKeySerializer();
    final RedisSerializer valueSerializer = this.redisTemplate.getValueSerializer();

    // The whole pipeline is one unit of work for RetryUtil, so a repeat rewrites every key; SET
    // and DEL give the same end state when repeated.
    RetryUtil.execute(() -> {

      this.redisTemplate.executePipelined(new RedisCallback() {
        @Override
        public Object doInRedis(RedisConnection redisConnection) throws DataAccessException {

          //Redis的连接并非线程安全，因此按顺序写入
          data.keySet()
            .stream()
            .forEach(key -> {

              // A null value deletes its key instead of storing it, so {a:1, b:null} sets a and
              // removes b; stored keys get no TTL.
              Object value = data.get(key);
              if (value != null) {
                redisConnection.set(keySerializer.serialize(key),
                  valueSerializer.serialize(value));

              } else {
                redisConnection.del(keySerializer.serialize(key));
              }
            });

          // executePipelined needs the callback to return null; the template collects the pipeline
          // replies, and they are ignored here.
          return null;
        }
      });

      return null;

    }, 10);

  }

  /**
   * 获取基于Redisson的分布式锁，并在该锁中执行指定的任务
   *
   * @param key      锁对应的键
   * @param runnable 具体任务
   * @return 返回具体的结果
   */
  @Override
  public boolean executeByLock(String key, Runnable runnable) {
    // The lock is looked up by its lower-cased name, so every caller using the same key
    // case-insensitively shares it.
    RLock rLock = redissonClient.getLock(getRedissonLockKey(key));
    StopWatch stopWatch = new StopWatch();
    stopWatch.start();
    try {
      // lock() waits with no time limit and keeps Redisson's default lease, which is renewed while
      // the lock is held.
      rLock.lock();

      // An exception from the task propagates after finally releases the lock.
      runnable.run();

    } finally {
      rLock.unlock();
    }
    stopWatch.stop();

    // This line is only reached when the task finishes without throwing.
    return true;
  }

  /**
   * 获取基于Redisson的分布式锁
   *
   * @param key                锁对应的键
   * @param expiredInSeconds   锁的超时时间
   * @return 返回具体的结果
   */
  @Override
  public boolean lock(String key, int expiredInSeconds) {

    RLock lock = redissonClient.getLock(getRedissonLockKey(key));
    // Blocks until the lock is acquired, then holds it for expiredInSeconds with no renewal. For
    // example, with 30, another caller can acquire it 30 seconds later even if release was never
    // called.
    lock.lock(expiredInSeconds, TimeUnit.SECONDS);

    return true;
  }

  /**
   * 释放分布式锁
   *
   * @param key 锁对应的键
   */
  @Override
  public void release(String key) {
    RLock lock = redissonClient.getLock(getRedissonLockKey(key));
    // Redisson's unlock throws if the current thread does not hold the lock, including after the
    // lease set by lock has expired.
    lock.unlock();
  }

  /**
   * 获取Redisson对应的Key
   */
  private static String getRedissonLockKey(String key) {
    // "Order:7" and "order:7" both become com:redisson:lock:order:7; a null key throws
    // NullPointerException.
    return String.format("com:redisson:lock:%s", key.toLowerCase());
  }

}
