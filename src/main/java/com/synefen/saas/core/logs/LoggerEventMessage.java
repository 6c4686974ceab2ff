/*
 * Serializable debug-log record; the create factory takes sessionId, text, content, params and
 * level in field order, and params is a raw Map.
 */
package com.synefen.saas.core.logs;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;
import java.util.Map;

import org.slf4j.event.Level;

/**
 * @description: 调试日志消息，保存在会话中
 **/
@Data
@AllArgsConstructor(staticName = "create")
public class LoggerEventMessage implements Serializable {
    private String sessionId;
    private String text;
    private String content;
    private Map params;
    private Level level;
}
