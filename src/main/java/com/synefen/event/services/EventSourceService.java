package com.synefen.event.services;

import com.synefen.event.commands.CreateEventSourceRecordCommand;

/**
 * 事件溯源-功能定义
 */
public interface EventSourceService {
    /**
     * 记录事件
     *
     * @param command
     */
    void record(CreateEventSourceRecordCommand command);
}
