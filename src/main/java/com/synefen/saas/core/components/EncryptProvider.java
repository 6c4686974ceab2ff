/*
 * Encrypts UTF-8 text with AES under a key built into the implementation. ClientAccessProviderImpl
 * uses it to turn token JSON into a printable string.
 */
package com.synefen.saas.core.components;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description: 加密
 **/
public interface EncryptProvider {

    /**
     * AES加密UTF-8文本，返回Base64
     */
    String encrypt(String text);

    class EncryptProviderImpl implements EncryptProvider {
        /**
         * At 16 UTF-8 bytes this is an AES-128 key; a length other than 16, 24 or 32 makes init
         * throw.
         */
        private static final byte[] KEY = "synefen.saas.key".getBytes(StandardCharsets.UTF_8);

        @Override
        public String encrypt(String text) {
            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            } catch (GeneralSecurityException ex) {
                // Wrapping keeps the interface method free of checked exceptions.
                throw new IllegalStateException(ex);
            }
        }
    }
}
