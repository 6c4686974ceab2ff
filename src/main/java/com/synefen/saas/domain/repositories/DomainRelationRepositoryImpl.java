/*
 * Reads parent-to-child domain links from t_domain_relation for a given parent domain ID, ordered
 * by id so results are stable. saveAll always throws SaasNoSupportException, so this repository
 * only serves reads.
 */
package com.synefen.saas.domain.repositories;

import com.synefen.saas.core.exceptions.SaasNoSupportException;
import com.synefen.saas.domains.entities.DomainRelationEntity;
import com.synefen.saas.domains.repositories.DomainRelationRepository;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 域间关系查询，表t_domain_relation
 */
@Repository
public class DomainRelationRepositoryImpl implements DomainRelationRepository {
    private final NamedParameterJdbcTemplate jdbcTemplate;

    public DomainRelationRepositoryImpl(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public <S extends DomainRelationEntity> List<S> saveAll(Iterable<S> entities) {
        throw new SaasNoSupportException();
    }

    @Override
    public Collection<DomainRelationEntity> getByDomainId(String domainId) {
        String sql = "select id, domain_id AS domainId, sub_domain_id AS subDomainId from t_domain_relation where domain_id = :domainId order by id";
        // The aliases must match DomainRelationEntity property names for BeanPropertyRowMapper. An
        // unknown domain yields an empty list, which DomainRelationDbReaderImpl treats as having
        // no sub-domains.
        return this.jdbcTemplate.query(sql, Collections.singletonMap("domainId", domainId), new BeanPropertyRowMapper<>(DomainRelationEntity.class));
    }
}
