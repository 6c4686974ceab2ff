package com.synefen.saas.core;

import java.util.List;

/**
 * @description: 仓储基础定义
 **/
public interface RepositoryBase<T> {

    /**
     * 批量保存
     *
     * @param entities 实体
     * @return 保存后的实体
     */
    <S extends T> List<S> saveAll(Iterable<S> entities);
}
