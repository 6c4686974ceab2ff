/*
 * Serializes objects to JSON text with fastjson's JSON.toJSONString; ClientAccessProviderImpl uses
 * it for token payloads.
 */
package com.synefen.saas.core.components;

import com.alibaba.fastjson.JSON;

/**
 * @description: JSON序列化
 **/
public interface JsonProvider {

    /**
     * 把对象序列化为JSON
     */
    String toJson(Object data);

    class JsonProviderImpl implements JsonProvider {
        @Override
        public String toJson(Object data) {
            return JSON.toJSONString(data);
        }
    }
}
