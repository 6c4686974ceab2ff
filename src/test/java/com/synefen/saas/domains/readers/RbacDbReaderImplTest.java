/*
 * Before each test, inserts four permit apps, a domain bound to apps 1 to 3, a domain bound to
 * nothing, one employee in one role, role and user grants, and role options. The tests check the
 * app lists and options returned for an employee and for a domain admin, with the mobile flag off
 * and on, and that results are cached per query. Bindings refer to app codes (prefix plus n),
 * while grants refer to app ids (prefix plus "id" plus n).
 */
package com.synefen.saas.domains.readers;

import com.synefen.saas.core.exceptions.SaasNoSupportException;
import com.synefen.saas.domains.dtos.RbacEmployeePermitAppDTO;
import com.synefen.saas.domains.dtos.RbacQueryDTO;
import com.synefen.saas.domains.entities.RbacAppEntity;
import com.synefen.saas.domains.repositories.RbacAppRepository;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class RbacDbReaderImplTest {
    private final String prefix = UUID.randomUUID().toString().substring(0, 8);

    @Autowired
    private RbacDbReader rbacDbReader;
    @Autowired
    private RbacAppRepository rbacAppRepository;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertRows() {
        // app: id, code, app_type, category_seq, seq
        insertApp("1", 1, 1, 2);
        // The argument order after the id is app_type, category_seq, seq, so app 2 has type 3,
        // category sequence 1 and sequence 1.
        insertApp("2", 3, 1, 1);
        insertApp("3", 2, 2, 1);
        insertApp("4", 1, 0, 0);
        // App 4 is not bound, so the admin queries can never return it.
        jdbc.update("insert into t_domain (ID, BIND_APPLICATIONS) values (?, ?)", prefix + "org", String.format("[\"%s1\",\"%s2\",\"%s3\"]", prefix, prefix, prefix));
        jdbc.update("insert into t_domain (ID, BIND_APPLICATIONS) values (?, '[]')", prefix + "empty");
        jdbc.update("insert into rbac_custom_role_user (rbac_role_id, tenant_employee_id) values (?, ?)", prefix + "role", prefix + "emp");
        // The role grants app 1 with permit type 1 and app 2 with permit type 3.
        jdbc.update("insert into rbac_permit_app_role (rbac_role_id, permit_app_id, permit_type) values (?, ?, 1), (?, ?, 3)", prefix + "role", prefix + "id1", prefix + "role", prefix + "id2");
        // App 1 is also granted directly to the employee, the duplicate that the first test
        // expects to be merged.
        jdbc.update("insert into rbac_permit_app_user (tenant_employee_id, permit_app_id, permit_type) values (?, ?, 1)", prefix + "emp", prefix + "id1");
        // The employee's role holds read and write for the app; audit belongs to another role.
        jdbc.update("insert into rbac_permit_option_role (rbac_role_id, app_id, option_code) values (?, ?, 'read'), (?, ?, 'write'), (?, ?, 'audit')",
                prefix + "role", prefix + "app", prefix + "role", prefix + "app", prefix + "other", prefix + "app");
    }

    private void insertApp(String n, int appType, int categorySeq, int seq) {
        jdbc.update("insert into rbac_permit_app (id, app_code, app_name, category, category_seq, seq, app_type) values (?, ?, ?, 'work', ?, ?, ?)",
                prefix + "id" + n, prefix + n, "app" + n, categorySeq, seq, appType);
    }

    private List<String> appCodes(RbacQueryDTO query) {
        // Keeps only the workspace apps' codes, in the order they are returned.
        return rbacDbReader.getPermitApps(query).getWorkspaceApps().stream().map(RbacAppEntity::getAppCode).collect(Collectors.toList());
    }

    @Test
    void employeeGetsPermittedAppsAndOptions() {
        // The third flag is true in the domain-admin cases and the fourth in the mobile cases.
        RbacQueryDTO query = RbacQueryDTO.create(prefix + "emp", prefix + "org", false, false, prefix + "app");
        RbacEmployeePermitAppDTO permitApps = rbacDbReader.getPermitApps(query);
        // app 1 is granted by role and directly, and comes back once, after app 2 by sequence
        assertEquals(Arrays.asList(prefix + "2", prefix + "1"), permitApps.getWorkspaceApps().stream().map(RbacAppEntity::getAppCode).collect(Collectors.toList()));
        // audit is left out because the employee is not in the role that holds it.
        assertEquals(new HashSet<>(Arrays.asList("read", "write")), permitApps.getBaseServiceOptions());
        assertEquals(new HashSet<>(Arrays.asList("read", "write")), rbacDbReader.getPermitOptions(query).getPermitOptions());
    }

    @Test
    void domainAdminGetsBoundAppsOfItsAppTypes() {
        // Off mobile, app 3 (type 2) drops out; on mobile, app 1 (type 1) drops out. App 2 (type
        // 3) stays in both, and it sorts before app 3 by category sequence, 1 before 2.
        assertEquals(Arrays.asList(prefix + "2", prefix + "1"), appCodes(RbacQueryDTO.create(prefix + "admin", prefix + "org", true, false, prefix + "app")));
        assertEquals(Arrays.asList(prefix + "2", prefix + "3"), appCodes(RbacQueryDTO.create(prefix + "admin", prefix + "org", true, true, prefix + "app")));
        // A domain with an empty binding list gives an empty list, not an error.
        assertEquals(Collections.emptyList(), appCodes(RbacQueryDTO.create(prefix + "admin", prefix + "empty", true, false, prefix + "app")));
        // The admin gets every option for the app, audit from the other role included.
        assertEquals(new HashSet<>(Arrays.asList("read", "write", "audit")),
                rbacDbReader.getPermitOptions(RbacQueryDTO.create(prefix + "admin", prefix + "org", true, false, prefix + "app")).getPermitOptions());
    }

    @Test
    void mobileMatchesPermitTypesTwoAndThree() {
        // App 1 is granted only with permit type 1, so on mobile only app 2, granted with type 3,
        // remains.
        assertEquals(Arrays.asList(prefix + "2"), appCodes(RbacQueryDTO.create(prefix + "emp", prefix + "org", false, true, prefix + "app")));
    }

    @Test
    void secondCallIsServedFromTheCacheAndQueriesDoNotShareEntries() {
        RbacQueryDTO query = RbacQueryDTO.create(prefix + "emp", prefix + "org", false, false, prefix + "app");
        assertEquals(2, appCodes(query).size());
        // This new grant of app 4 is written after the first call has been answered.
        jdbc.update("insert into rbac_permit_app_user (tenant_employee_id, permit_app_id, permit_type) values (?, ?, 1)", prefix + "emp", prefix + "id4");
        // Still two apps, so the repeated query is answered from the cache.
        assertEquals(2, appCodes(query).size());
        // Changing only the app code gives three apps, app 4 included, so the app code is part of
        // the cache key.
        assertEquals(3, appCodes(RbacQueryDTO.create(prefix + "emp", prefix + "org", false, false, prefix + "app2")).size());
    }

    @Test
    void findByAppCodeAndReadOnlySave() {
        assertEquals("app1", rbacAppRepository.findByAppCode(prefix + "1").getAppName());
        assertNull(rbacAppRepository.findByAppCode(prefix + "unknown"));
        // saveAll throws even for an empty list, so the repository never writes.
        assertThrows(SaasNoSupportException.class, () -> rbacAppRepository.saveAll(Collections.emptyList()));
    }
}
