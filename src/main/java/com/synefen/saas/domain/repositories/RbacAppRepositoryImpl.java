/*
 * Reads the apps a user may open from the rbac_permit_app tables through named-parameter JDBC,
 * mapping columns onto RbacAppEntity by their aliases. Domain admins get the apps bound to their
 * organization, read from a JSON array in t_domain; other users get apps granted through their
 * custom roles or granted to them directly. Both paths filter by client type and sort by category
 * sequence, then app sequence. Bulk saving is not supported.
 */
package com.synefen.saas.domain.repositories;

import com.alibaba.fastjson.JSONObject;
import com.synefen.saas.core.exceptions.SaasNoSupportException;
import com.synefen.saas.domains.dtos.RbacQueryDTO;
import com.synefen.saas.domains.entities.RbacAppEntity;
import com.synefen.saas.domains.repositories.RbacAppRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class RbacAppRepositoryImpl implements RbacAppRepository {
    private final NamedParameterJdbcTemplate jdbcTemplate;

    public RbacAppRepositoryImpl(NamedParameterJdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public <S extends RbacAppEntity> List<S> saveAll(Iterable<S> entities) {
        // Every call throws, so no entities are ever written through this repository.
        throw new SaasNoSupportException();
    }

    @Override
    public List<RbacAppEntity> findPermitApps(RbacQueryDTO rbacQueryDTO) {
        String sql = "";
        Map<String, Object> paramMap = new HashMap<>();
        if (rbacQueryDTO.isDomainAdmin()) {
            List<String> boundApps = getBoundAppList(rbacQueryDTO.getOrganizationId());
            // an empty IN () list is not valid SQL; no bound apps means no permitted apps
            if (boundApps == null || boundApps.isEmpty()) {
                return Collections.emptyList();
            }
            paramMap.put("boundApps", boundApps);
            // Mobile requests accept app types 2 and 3, other requests 1 and 3; type 3 is in both
            // lists.
            paramMap.put("appTypes", rbacQueryDTO.isMobile() ? Arrays.asList(2, 3) : Arrays.asList(1, 3));
            // The column aliases must equal RbacAppEntity property names for BeanPropertyRowMapper
            // to fill them, and the ORDER BY refers to the aliases categorySeq and appSeq.
            sql = "select app_code AS appCode, app_logo AS appLogo, app_name AS appName, category AS category, category_seq as categorySeq, seq as appSeq  from rbac_permit_app where app_code in (:boundApps) and app_type in (:appTypes) order by categorySeq, appSeq asc";
        } else {
            paramMap.put("tenantEmployeeId", rbacQueryDTO.getEmployeeId());
            // The same mobile split applies here, but to the permit_type of each grant rather than
            // the app type.
            List<Integer> permitTypes = rbacQueryDTO.isMobile() ? Arrays.asList(2, 3) : Arrays.asList(1, 3);
            paramMap.put("permit_type", permitTypes);
            // The UNION merges role grants (user to role to app) with direct user grants and drops
            // duplicates, so an app granted both ways is listed once; both branches reuse the same
            // tenantEmployeeId and permit_type parameters.
            sql = "SELECT a.app_code AS appCode, a.app_logo AS appLogo, a.app_name AS appName, a.category AS category, a.category_seq as categorySeq, a.seq as appSeq  FROM rbac_permit_app a WHERE a.id IN (  SELECT p.permit_app_id FROM rbac_custom_role_user u   JOIN rbac_permit_app_role p ON p.rbac_role_id = u.rbac_role_id   WHERE u.tenant_employee_id = :tenantEmployeeId   AND p.permit_type IN (:permit_type) UNION   SELECT p1.permit_app_id FROM rbac_permit_app_user p1   WHERE p1.tenant_employee_id = :tenantEmployeeId   AND p1.permit_type IN (:permit_type)) order by categorySeq, appSeq asc";
        }
        return this.jdbcTemplate.query(sql, paramMap, new BeanPropertyRowMapper<RbacAppEntity>(RbacAppEntity.class));
    }

    @Override
    public RbacAppEntity findByAppCode(String appCode) {
        String sql = "select app_code AS appCode, app_logo AS appLogo, app_name AS appName, category AS category, category_seq as categorySeq, seq as appSeq  from rbac_permit_app where app_code = :appCode";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appCode", appCode);
        List<RbacAppEntity> appEntityList = jdbcTemplate.query(sql, paramMap, new BeanPropertyRowMapper<RbacAppEntity>(RbacAppEntity.class));
        // Returns the first match, or null when no app has this code.
        return appEntityList.stream().findFirst().orElse(null);
    }

    private List<String> getBoundAppList(String organizationId) {
        Map<String, Object> tDomainParamMap = new HashMap<>();
        tDomainParamMap.put("organizationId", organizationId);
        // Only the first row's BIND_APPLICATIONS is read; it must hold a JSON array of app codes,
        // e.g. ["a","b"] yields a and b.
        String sql = "select BIND_APPLICATIONS from t_domain where ID = :organizationId";
        List<String> bindAppJsonList = this.jdbcTemplate.queryForList(sql, tDomainParamMap, String.class);
        if (bindAppJsonList != null && !bindAppJsonList.isEmpty()) {
            return JSONObject.parseArray(bindAppJsonList.get(0), String.class);
        }
        // No domain row gives an empty list, which findPermitApps answers with no apps.
        return Collections.emptyList();
    }
}
