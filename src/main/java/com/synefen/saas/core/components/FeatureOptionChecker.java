/*
 * Answers on/off feature switches by reading a Boolean property through InjectResolverFactory. Any
 * failure, including a value that cannot convert to Boolean, counts as off.
 */
package com.synefen.saas.core.components;

import com.synefen.saas.core.InjectResolverFactory;

import org.springframework.core.env.Environment;

/**
 * @description: 功能开关，读取Spring Environment中的同名配置
 **/
public class FeatureOptionChecker {

    /**
     * 配置为true时开启；未配置或容器未就绪时关闭
     */
    public static boolean isEnable(String name) {
        try {
            Environment environment = InjectResolverFactory.resolve(Environment.class);
            return environment != null && environment.getProperty(name, Boolean.class, false);
        } catch (Exception ex) {
            return false;
        }
    }
}
