package com.synefen.saas.core.enums;

/**
 * @description: 组织级别
 **/
public enum OrganizationLevel {
}
