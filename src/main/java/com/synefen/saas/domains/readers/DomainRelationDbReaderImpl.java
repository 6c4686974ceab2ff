/*
 * Builds a domain's list of sub-domain codes from DomainRelationRepository and keeps it in the
 * local CacheProvider for 300 seconds per domain code. isSuperDomain reuses that cached list, so
 * repeated calls within the window do not query again.
 */
package com.synefen.saas.domains.readers;

import com.synefen.saas.core.components.CacheProvider;
import com.synefen.saas.domains.dtos.DomainRelationDTO;
import com.synefen.saas.domains.entities.DomainRelationEntity;
import com.synefen.saas.domains.repositories.DomainRelationRepository;

import java.util.stream.Collectors;

/**
 * 域code即t_domain的ID，因此直接按域ID查询关系；结果缓存在本地缓存中
 */
public class DomainRelationDbReaderImpl implements DomainRelationDbReader {
    private static final long CACHE_EXPIRES_SECONDS = 300;

    private final DomainRelationRepository domainRelationRepository;
    private final CacheProvider cacheProvider;

    public DomainRelationDbReaderImpl(DomainRelationRepository domainRelationRepository, CacheProvider cacheProvider) {
        this.domainRelationRepository = domainRelationRepository;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public DomainRelationDTO getWithFromCache(String domainCode) {
        // The key prefix keeps these entries apart from other keys in the same cache; for example,
        // code D1 is cached under domainRelation:D1.
        return cacheProvider.get("domainRelation:" + domainCode, () -> {
            DomainRelationDTO relationDTO = new DomainRelationDTO();
            relationDTO.setDomainCode(domainCode);
            relationDTO.setSubDomainCodes(domainRelationRepository.getByDomainId(domainCode).stream()
                    .map(DomainRelationEntity::getSubDomainId)
                    .collect(Collectors.toList()));
            return relationDTO;
        }, CACHE_EXPIRES_SECONDS);
    }

    @Override
    public boolean isSuperDomain(String domainCode) {
        // A domain counts as super only when at least one relation row names it as parent; an
        // empty list means false.
        return !getWithFromCache(domainCode).getSubDomainCodes().isEmpty();
    }
}
