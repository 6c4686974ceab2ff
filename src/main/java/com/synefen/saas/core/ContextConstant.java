/*
 * Collects the string keys under which request-scoped values such as URI, user, organization, IP
 * address, trace id, timing, action and business id are stored and read; only the key names are
 * defined here.
 */
package com.synefen.saas.core;

/**
 * @description: 上下文变量常量定义
 **/
public class ContextConstant {


    /**
     * 不保存日志
     */
    public static final String LOG_IGNORE = "IGNORE";
    /**
     * 请求响应结果
     */
    public static final String REQ_RESPONSE_STATUS = "RESPONSE_STATUS";
    /**
     * 请求地址
     */
    public static final String REQ_URI = "URI";
    /**
     * 用户id
     */
    public static final String REQ_USER_ID = "USER_ID";
    public static final String REQ_ORG_ID = "ORG_ID";
    /**
     * IP地址
     */
    public static final String REQ_IPADDRESS = "IPADDRESS";
    /**
     * 请求操作日志记录
     */
    public static final String LOG_PERSISTENCE = "LOG_PERSISTENCE";
    /**
     * 链接跟踪id
     */
    public static final String LOG_TRACE_ID = "LOG_TRACE_ID";

    /**
     * Unlike the upper-case keys around it, this key is lower case, so lookups must match this
     * exact spelling.
     */
    public static final String REQ_SESSION_ID = "sessionId";


    public static final String REQ_TRACK_TIME = "REQ_TRACK_TIME";

    public static final String REQ_TRACK_END_TIME = "REQ_TRACK_END_TIME";

    /**
     * 操作类型
     */
    public static final String EXECUTE_ACTION = "EXECUTE_ACTION";

    public static final String VALUE_DO_DELETE = "VALUE_DO_DELETE";

    /**
     * Holds null rather than a key string.
     */
    public static final String OP_NULL = null;


    public static final String BUSINESS_ID = "BUSINESS_ID";
}
