package com.synefen.saas.core;

/**
 * @description: 依赖解析器，按类型或名称获取实例
 **/
public interface InjectResolver {

    <T> T resolve(Class<T> tClass);

    <T> T resolve(String beanName);
}
