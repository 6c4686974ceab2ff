/*
 * Storage contract for application entities that adds a query for the apps a query object permits
 * and a lookup by app code.
 */
package com.synefen.saas.domains.repositories;

import com.synefen.saas.core.RepositoryBase;
import com.synefen.saas.domains.dtos.RbacQueryDTO;
import com.synefen.saas.domains.entities.RbacAppEntity;

import java.util.List;

public interface RbacAppRepository extends RepositoryBase<RbacAppEntity> {

    List<RbacAppEntity> findPermitApps(RbacQueryDTO queryDto);

    RbacAppEntity findByAppCode(String appCode);

}
