package com.synefen.event.repositories;

import com.synefen.event.entities.EventSourceEntity;
import com.synefen.event.enums.EventAction;

import java.util.Collection;
import java.util.Date;

/**
 * @description: 事件溯源-数据存储
 **/
public interface EventSourceRepository {
    /**
     * 保存事件
     *
     * @param eventSourceEntity
     * @return
     */
    EventSourceEntity save(EventSourceEntity eventSourceEntity);

    /**
     * 事件查询
     *
     * @param eventAction 事件action
     * @param uniqueId    元数据唯一code
     * @param start       开始时间
     * @param end         结束时间
     * @return
     */
    Collection<EventSourceEntity> findAll(
            EventAction eventAction,
            String uniqueId,
            Date start,
            Date end);
}
