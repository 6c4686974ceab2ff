/*
 * A single event-sourcing record, written and read by EventSourceRepositoryImpl with its data held
 * as a string.
 */
package com.synefen.event.entities;

import com.synefen.event.enums.EventAction;
import lombok.Data;

import java.util.Date;

/**
 * @description: 事件溯源记录
 **/
@Data
public class EventSourceEntity {
    /**
     * Set by save from the generated key.
     */
    private Long id;
    /**
     * 事件action
     */
    private EventAction eventAction;
    /**
     * 元数据唯一code
     */
    private String uniqueId;
    /**
     * 事件数据JSON
     */
    private String content;
    /**
     * 记录时间
     */
    private Date createdTime;
}
