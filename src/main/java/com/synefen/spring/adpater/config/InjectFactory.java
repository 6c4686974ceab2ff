/*
 * Holds the Spring ApplicationContext in a static field so that code outside Spring can look up
 * beans by type; until setApplicationContext is called, resolve prints a message to System.err and
 * returns null.
 */
package com.synefen.spring.adpater.config;

import org.springframework.context.ApplicationContext;

public class InjectFactory {
    private static ApplicationContext applicationContext;

    public static <T> T resolve(Class<T> tClass) {
        if (applicationContext == null) {
            System.err.println("applicationContext未进行初始化操作");
            return null;
        }
        return applicationContext.getBean(tClass);
    }

    public static void setApplicationContext(ApplicationContext appContext) {
        applicationContext = appContext;
    }
}
