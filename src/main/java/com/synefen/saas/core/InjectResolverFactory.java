/*
 * Keeps a single InjectResolver in a static field shared by the whole class loader; resolve by
 * type delegates to whichever resolver was set last.
 */
package com.synefen.saas.core;

/**
 * @description: 依赖解析入口；setInjectResolver之前resolve返回null
 **/
public class InjectResolverFactory {
    private static InjectResolver injectResolver;

    public static <T> T resolve(Class<T> tClass) {
        if (injectResolver == null) {
            return null;
        }
        return injectResolver.resolve(tClass);
    }

    public static void setInjectResolver(InjectResolver resolver) {
        injectResolver = resolver;
    }
}
