package com.synefen.saas.core.enums;

/**
 * @description: 组织级别；其取值不在本代码库中
 **/
public enum OrganizationLevel {
}
