/*
 * Doubles backticks and single quotes in a string, e.g. it's becomes it''s; null or blank input
 * comes back unchanged.
 */
package com.synefen.saas.core.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * @description: sql常用方法
 **/
public class SqlUtil {

    public static String encode(String value) {
        if(StringUtils.isBlank(value)) {
            return value;
        }
        return value.replace("`", "``").replace("'", "''");
    }
}
