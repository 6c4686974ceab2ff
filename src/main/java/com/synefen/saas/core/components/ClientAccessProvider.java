/*
 * Builds client tokens by serializing the app ID and expiry into JSON and encrypting that text.
 * The implementation relies on the JsonProvider and EncryptProvider passed to it.
 */
package com.synefen.saas.core.components;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @description: 客户端访问凭证
 **/
public interface ClientAccessProvider {

    /**
     * 生成App token：加密后的应用ID与过期时间
     *
     * @param appId       应用ID
     * @param expiredTime 过期时间
     * @return token
     */
    String createToken(String appId, Date expiredTime);

    class ClientAccessProviderImpl implements ClientAccessProvider {
        private final JsonProvider jsonProvider;
        private final EncryptProvider encryptProvider;

        public ClientAccessProviderImpl(JsonProvider jsonProvider, EncryptProvider encryptProvider) {
            this.jsonProvider = jsonProvider;
            this.encryptProvider = encryptProvider;
        }

        @Override
        public String createToken(String appId, Date expiredTime) {
            // LinkedHashMap keeps appId before expiredTime, so the JSON text always has the same
            // field order.
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("appId", appId);
            // The expiry goes in as epoch milliseconds rather than a formatted date; a null
            // expiredTime throws here.
            content.put("expiredTime", expiredTime.getTime());
            return encryptProvider.encrypt(jsonProvider.toJson(content));
        }
    }
}
