/*
 * Reads employees from t_employee, selecting the same four columns in each query and mapping them
 * onto EmployeeEntity by alias. Lookups go by domain, by department, or by role through the
 * rbac_custom_role_user link table. queryEmployees instead adds a filter only for each non-blank
 * search field. saveAll refuses writes by throwing SaasNoSupportException.
 */
package com.synefen.saas.domain.repositories;

import com.synefen.saas.core.exceptions.SaasNoSupportException;
import com.synefen.saas.domains.dtos.PageSearchDto;
import com.synefen.saas.domains.entities.EmployeeEntity;
import com.synefen.saas.domains.repositories.EmployeeRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 人员查询，表t_employee；结果按ID排序，保证分页稳定
 */
@Repository
public class EmployeeRepositoryImpl implements EmployeeRepository {
    /**
     * Each query appends its where or join after this text, so every condition must use the e
     * alias.
     */
    private static final String SELECT = "select e.id, e.domain_id AS domainId, e.department_id AS departmentId, e.user_name AS userName from t_employee e";
    private static final BeanPropertyRowMapper<EmployeeEntity> ROW_MAPPER = new BeanPropertyRowMapper<>(EmployeeEntity.class);

    private final NamedParameterJdbcTemplate jdbcTemplate;

    public EmployeeRepositoryImpl(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public <S extends EmployeeEntity> List<S> saveAll(Iterable<S> entities) {
        throw new SaasNoSupportException();
    }

    @Override
    public List<EmployeeEntity> getEmployeeByDomainId(PageSearchDto pageSearchDto) {
        // Only getDomainId is read from pageSearchDto, and no limit is added, so every employee of
        // the domain comes back.
        String sql = SELECT + " where e.domain_id = :domainId order by e.id";
        return this.jdbcTemplate.query(sql, Collections.singletonMap("domainId", pageSearchDto.getDomainId()), ROW_MAPPER);
    }

    @Override
    public List<EmployeeEntity> getEmployeeByDepartId(String departmentId) {
        String sql = SELECT + " where e.department_id = :departmentId order by e.id";
        return this.jdbcTemplate.query(sql, Collections.singletonMap("departmentId", departmentId), ROW_MAPPER);
    }

    @Override
    public List<EmployeeEntity> getEmployeeByRoleId(String roleId) {
        // An employee linked to the role by more than one row in the link table appears once per
        // link row.
        String sql = SELECT + " join rbac_custom_role_user u on u.tenant_employee_id = e.id where u.rbac_role_id = :roleId order by e.id";
        return this.jdbcTemplate.query(sql, Collections.singletonMap("roleId", roleId), ROW_MAPPER);
    }

    @Override
    public List<EmployeeEntity> queryEmployees(PageSearchDto searchDto) {
        // 只按已设置且对应人员列的查询条件过滤
        StringBuilder sql = new StringBuilder(SELECT).append(" where 1 = 1");
        Map<String, Object> paramMap = new HashMap<>();
        // Each filter starts with and because the base text ends in where 1 = 1. With every field
        // blank, the query returns all employees.
        if (StringUtils.isNotBlank(searchDto.getDomainId())) {
            sql.append(" and e.domain_id = :domainId");
            paramMap.put("domainId", searchDto.getDomainId());
        }
        if (StringUtils.isNotBlank(searchDto.getDeptId())) {
            sql.append(" and e.department_id = :deptId");
            paramMap.put("deptId", searchDto.getDeptId());
        }
        if (StringUtils.isNotBlank(searchDto.getUserName())) {
            // userName must match exactly, not as a pattern; a blank or whitespace-only value is
            // skipped by isNotBlank.
            sql.append(" and e.user_name = :userName");
            paramMap.put("userName", searchDto.getUserName());
        }
        sql.append(" order by e.id");
        return this.jdbcTemplate.query(sql.toString(), paramMap, ROW_MAPPER);
    }
}
