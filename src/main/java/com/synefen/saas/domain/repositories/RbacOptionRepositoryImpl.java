/*
 * Looks up the option codes an employee may use within one app from rbac_permit_option_role. The
 * codes come back as a set, so a code granted through several roles appears once.
 */
package com.synefen.saas.domain.repositories;

import com.synefen.saas.domains.dtos.RbacQueryDTO;
import com.synefen.saas.domains.repositories.RbacOptionRepository;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 功能选项授权，表rbac_permit_option_role：授予某角色的某应用功能选项
 */
@Repository
public class RbacOptionRepositoryImpl implements RbacOptionRepository {
    private final NamedParameterJdbcTemplate jdbcTemplate;

    public RbacOptionRepositoryImpl(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public Set<String> findPermitOptions(RbacQueryDTO rbacQueryDTO) {
        String sql;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", rbacQueryDTO.getAppId());
        // 域管理员拥有该应用的全部功能选项，其他人员按所属角色授权
        if (rbacQueryDTO.isDomainAdmin()) {
            // Admins are not checked against roles: every option row for the app counts, whatever
            // role it is granted to.
            sql = "select option_code from rbac_permit_option_role where app_id = :appId";
        } else {
            // The employee ID is bound only here because only the role-join query uses it.
            paramMap.put("tenantEmployeeId", rbacQueryDTO.getEmployeeId());
            sql = "select o.option_code from rbac_custom_role_user u join rbac_permit_option_role o on o.rbac_role_id = u.rbac_role_id where u.tenant_employee_id = :tenantEmployeeId and o.app_id = :appId";
        }
        // An app with no matching rows gives an empty set, not null.
        return new HashSet<>(this.jdbcTemplate.queryForList(sql, paramMap, String.class));
    }
}
