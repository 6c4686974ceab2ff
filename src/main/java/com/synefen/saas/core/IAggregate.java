package com.synefen.saas.core;

/**
 * @description: 聚合根标记接口
 **/
public interface IAggregate {
}
