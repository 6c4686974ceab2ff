package com.synefen.event.enums;

/**
 * @description: 事件操作
 **/
public enum EventAction {
    /**
     * 已创建
     */
    Created,
    /**
     * 已修改
     */
    Modified,
    /**
     * 已删除
     */
    Deleted
}
