/*
 * Looks up a domain's relations by code and tests for super-domain status.
 */
package com.synefen.saas.domains.readers;

import com.synefen.saas.domains.dtos.DomainRelationDTO;

public interface DomainRelationDbReader {

    DomainRelationDTO getWithFromCache(String domainCode);

    boolean isSuperDomain(String domainCode);

}
