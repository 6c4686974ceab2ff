package com.synefen.event.commands;

import com.synefen.event.enums.EventAction;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @description: 记录事件
 **/
@Data
@AllArgsConstructor(staticName = "create")
public class CreateEventSourceRecordCommand {
    /**
     * 元数据唯一code {@link com.synefen.event.constants.MetaConstants}
     */
    private String uniqueId;
    /**
     * 事件action
     */
    private EventAction eventAction;
    /**
     * 事件数据
     */
    private Object data;
}
