/*
 * Reads departments from t_department as a tree linked by parent_id, mapping rows onto
 * DepartmentEntity through shared column aliases. Writes through saveAll are refused with
 * SaasNoSupportException. Lookups cover the root of a domain, the direct children of a department,
 * and every descendant at any depth through a recursive query.
 */
package com.synefen.saas.domain.repositories;

import com.synefen.saas.core.exceptions.SaasNoSupportException;
import com.synefen.saas.domains.entities.DepartmentEntity;
import com.synefen.saas.domains.repositories.DepartmentRepository;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 部门查询，表t_department
 */
@Repository
public class DepartmentRepositoryImpl implements DepartmentRepository {
    /**
     * The aliases turn snake_case columns into the entity property names that ROW_MAPPER fills;
     * every query here selects through them.
     */
    private static final String COLUMNS = "id, domain_id AS domainId, parent_id AS parentId, name";
    private static final BeanPropertyRowMapper<DepartmentEntity> ROW_MAPPER = new BeanPropertyRowMapper<>(DepartmentEntity.class);

    private final NamedParameterJdbcTemplate jdbcTemplate;

    public DepartmentRepositoryImpl(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public <S extends DepartmentEntity> List<S> saveAll(Iterable<S> entities) {
        throw new SaasNoSupportException();
    }

    @Override
    public DepartmentEntity getRootDepartmentByDomainId(String domainId) {
        // A root is a row with no parent. If a domain has several, the lowest id wins; if it has
        // none, the result is null.
        String sql = "select " + COLUMNS + " from t_department where domain_id = :domainId and parent_id is null order by id";
        List<DepartmentEntity> departments = this.jdbcTemplate.query(sql, Collections.singletonMap("domainId", domainId), ROW_MAPPER);
        return departments.stream().findFirst().orElse(null);
    }

    @Override
    public Collection<DepartmentEntity> getDepartmentByParentId(String id) {
        String sql = "select " + COLUMNS + " from t_department where parent_id = :id order by id";
        return this.jdbcTemplate.query(sql, Collections.singletonMap("id", id), ROW_MAPPER);
    }

    @Override
    public Collection<DepartmentEntity> getAllDepartmentByParentId(String id) {
        // 递归查询各级子部门
        String sql = "with recursive sub_department as ("
                + " select id, domain_id, parent_id, name from t_department where parent_id = :id"
                + " union all"
                + " select d.id, d.domain_id, d.parent_id, d.name from t_department d join sub_department s on d.parent_id = s.id)"
                + " select " + COLUMNS + " from sub_department order by id";
        // The anchor takes the direct children of id, and each round adds their children. For a
        // chain A, B, C, a call with A returns B and C, and the starting department itself is not
        // included.
        return this.jdbcTemplate.query(sql, Collections.singletonMap("id", id), ROW_MAPPER);
    }
}
