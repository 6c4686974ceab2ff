/*
 * Serves an employee's permitted apps and options from the distributed cache, filling misses from
 * RbacAppRepository and RbacOptionRepository and caching each result for 300 seconds. Apps and
 * options use separate key prefixes, so the same query can be cached under both.
 */
package com.synefen.saas.domains.readers;

import com.synefen.saas.core.components.DistributedCacheProvider;
import com.synefen.saas.domains.dtos.RbacEmployeePermitAppDTO;
import com.synefen.saas.domains.dtos.RbacEmployeePermitOptionDTO;
import com.synefen.saas.domains.dtos.RbacQueryDTO;
import com.synefen.saas.domains.repositories.RbacAppRepository;
import com.synefen.saas.domains.repositories.RbacOptionRepository;

/**
 * 权限查询结果缓存在分布式缓存中，key包含查询条件的全部字段
 */
public class RbacDbReaderImpl implements RbacDbReader {
    private static final long CACHE_EXPIRES_SECONDS = 300;

    private final DistributedCacheProvider distributedCacheProvider;
    private final RbacAppRepository rbacAppRepository;
    private final RbacOptionRepository rbacOptionRepository;

    public RbacDbReaderImpl(
            DistributedCacheProvider distributedCacheProvider,
            RbacAppRepository rbacAppRepository,
            RbacOptionRepository rbacOptionRepository) {
        this.distributedCacheProvider = distributedCacheProvider;
        this.rbacAppRepository = rbacAppRepository;
        this.rbacOptionRepository = rbacOptionRepository;
    }

    @Override
    public RbacEmployeePermitAppDTO getPermitApps(RbacQueryDTO queryDto) {
        // The key embeds queryDto.toString(), so queries stay separate only if that string covers
        // every field that changes the result. Two queries with equal strings share one entry.
        return distributedCacheProvider.get("rbac:permitApps:" + queryDto, () -> {
            RbacEmployeePermitAppDTO permitAppDTO = new RbacEmployeePermitAppDTO();
            permitAppDTO.setWorkspaceApps(rbacAppRepository.findPermitApps(queryDto));
            // Option codes for the query are loaded alongside the app list, so one cache entry
            // holds both.
            permitAppDTO.setBaseServiceOptions(rbacOptionRepository.findPermitOptions(queryDto));
            return permitAppDTO;
        }, CACHE_EXPIRES_SECONDS);
    }

    @Override
    public RbacEmployeePermitOptionDTO getPermitOptions(RbacQueryDTO queryDto) {
        return distributedCacheProvider.get("rbac:permitOptions:" + queryDto, () -> {
            RbacEmployeePermitOptionDTO permitOptionDTO = new RbacEmployeePermitOptionDTO();
            // A cache hit skips the repositories, so changed grants show only after the entry
            // expires or is removed.
            permitOptionDTO.setPermitOptions(rbacOptionRepository.findPermitOptions(queryDto));
            return permitOptionDTO;
        }, CACHE_EXPIRES_SECONDS);
    }
}
