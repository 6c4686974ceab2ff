/*
 * Storage contract for domain relation entities that adds to the base repository a lookup of all
 * relations of one domain id.
 */
package com.synefen.saas.domains.repositories;

import com.synefen.saas.core.RepositoryBase;
import com.synefen.saas.domains.entities.DomainRelationEntity;

import java.util.Collection;

public interface DomainRelationRepository extends RepositoryBase<DomainRelationEntity> {


    /**
     * 根据域ID查询域的关系
     *
     * @param domainId 域的ID
     * @return 域间的关系
     */
    Collection<DomainRelationEntity> getByDomainId(String domainId);

}
