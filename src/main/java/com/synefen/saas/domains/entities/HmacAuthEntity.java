package com.synefen.saas.domains.entities;

import com.synefen.saas.core.IAggregate;

/**
 * @description: HMAC认证信息
 **/
public class HmacAuthEntity implements IAggregate {
}
