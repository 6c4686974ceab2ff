package com.synefen.saas.core.logs;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

import org.slf4j.event.Level;

/**
 * @description: 调试日志消息，保存在会话中
 **/
@Data
public class LoggerEventMessage implements Serializable {
    private String sessionId;
    private String text;
    private String content;
    private Map params;
    private Level level;

    public static LoggerEventMessage create(String sessionId, String text, String content, Map params, Level level) {
        LoggerEventMessage message = new LoggerEventMessage();
        message.setSessionId(sessionId);
        message.setText(text);
        message.setContent(content);
        message.setParams(params);
        message.setLevel(level);
        return message;
    }
}
