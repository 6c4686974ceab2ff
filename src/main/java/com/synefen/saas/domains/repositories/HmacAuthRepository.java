/*
 * Storage contract for HMAC authentication entities that adds a lookup of one entity by client id.
 */
package com.synefen.saas.domains.repositories;

import com.synefen.saas.core.RepositoryBase;
import com.synefen.saas.domains.entities.HmacAuthEntity;

public interface HmacAuthRepository extends RepositoryBase<HmacAuthEntity> {

    HmacAuthEntity findByClientId(String clientId);

}
