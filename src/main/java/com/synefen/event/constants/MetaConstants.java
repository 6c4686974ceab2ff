package com.synefen.event.constants;

/**
 * @description: 元数据常量定义
 **/
public class MetaConstants {
    /**
     * 业务应用信息
     */
    public static final String PLATFORM_APP = "platform_app";
    /**
     * 员工表单
     */
    public static final String PLATFORM_USER_FORM = "platform_user_form";
    /**
     * 企业表单
     */
    public static final String PLATFORM_ENTERPRISE_FORM = "platform_enterprise_form";
    /**
     * 部门表单
     */
    public static final String PLATFORM_DEPARTMENT_FORM = "platform_department_form";
}
