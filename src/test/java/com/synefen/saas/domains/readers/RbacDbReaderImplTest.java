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
    private final String p = UUID.randomUUID().toString().substring(0, 8);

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
        insertApp("2", 3, 1, 1);
        insertApp("3", 2, 2, 1);
        insertApp("4", 1, 0, 0);
        jdbc.update("insert into t_domain (ID, BIND_APPLICATIONS) values (?, ?)", p + "org", String.format("[\"%s1\",\"%s2\",\"%s3\"]", p, p, p));
        jdbc.update("insert into t_domain (ID, BIND_APPLICATIONS) values (?, '[]')", p + "empty");
        jdbc.update("insert into rbac_custom_role_user (rbac_role_id, tenant_employee_id) values (?, ?)", p + "role", p + "emp");
        jdbc.update("insert into rbac_permit_app_role (rbac_role_id, permit_app_id, permit_type) values (?, ?, 1), (?, ?, 3)", p + "role", p + "id1", p + "role", p + "id2");
        jdbc.update("insert into rbac_permit_app_user (tenant_employee_id, permit_app_id, permit_type) values (?, ?, 1)", p + "emp", p + "id1");
        jdbc.update("insert into rbac_permit_option_role (rbac_role_id, app_id, option_code) values (?, ?, 'read'), (?, ?, 'write'), (?, ?, 'audit')",
                p + "role", p + "app", p + "role", p + "app", p + "other", p + "app");
    }

    private void insertApp(String n, int appType, int categorySeq, int seq) {
        jdbc.update("insert into rbac_permit_app (id, app_code, app_name, category, category_seq, seq, app_type) values (?, ?, ?, 'work', ?, ?, ?)",
                p + "id" + n, p + n, "app" + n, categorySeq, seq, appType);
    }

    private List<String> appCodes(RbacQueryDTO query) {
        return rbacDbReader.getPermitApps(query).getWorkspaceApps().stream().map(RbacAppEntity::getAppCode).collect(Collectors.toList());
    }

    @Test
    void employeeGetsPermittedAppsAndOptions() {
        RbacQueryDTO query = RbacQueryDTO.create(p + "emp", p + "org", false, false, p + "app");
        RbacEmployeePermitAppDTO permitApps = rbacDbReader.getPermitApps(query);
        // app 1 is granted by role and directly, and comes back once, after app 2 by sequence
        assertEquals(Arrays.asList(p + "2", p + "1"), permitApps.getWorkspaceApps().stream().map(RbacAppEntity::getAppCode).collect(Collectors.toList()));
        assertEquals(new HashSet<>(Arrays.asList("read", "write")), permitApps.getBaseServiceOptions());
        assertEquals(new HashSet<>(Arrays.asList("read", "write")), rbacDbReader.getPermitOptions(query).getPermitOptions());
    }

    @Test
    void domainAdminGetsBoundAppsOfItsAppTypes() {
        assertEquals(Arrays.asList(p + "2", p + "1"), appCodes(RbacQueryDTO.create(p + "admin", p + "org", true, false, p + "app")));
        assertEquals(Arrays.asList(p + "2", p + "3"), appCodes(RbacQueryDTO.create(p + "admin", p + "org", true, true, p + "app")));
        assertEquals(Collections.emptyList(), appCodes(RbacQueryDTO.create(p + "admin", p + "empty", true, false, p + "app")));
        assertEquals(new HashSet<>(Arrays.asList("read", "write", "audit")),
                rbacDbReader.getPermitOptions(RbacQueryDTO.create(p + "admin", p + "org", true, false, p + "app")).getPermitOptions());
    }

    @Test
    void mobileMatchesPermitTypesTwoAndThree() {
        assertEquals(Arrays.asList(p + "2"), appCodes(RbacQueryDTO.create(p + "emp", p + "org", false, true, p + "app")));
    }

    @Test
    void secondCallIsServedFromTheCacheAndQueriesDoNotShareEntries() {
        RbacQueryDTO query = RbacQueryDTO.create(p + "emp", p + "org", false, false, p + "app");
        assertEquals(2, appCodes(query).size());
        jdbc.update("insert into rbac_permit_app_user (tenant_employee_id, permit_app_id, permit_type) values (?, ?, 1)", p + "emp", p + "id4");
        assertEquals(2, appCodes(query).size());
        assertEquals(3, appCodes(RbacQueryDTO.create(p + "emp", p + "org", false, false, p + "app2")).size());
    }

    @Test
    void findByAppCodeAndReadOnlySave() {
        assertEquals("app1", rbacAppRepository.findByAppCode(p + "1").getAppName());
        assertNull(rbacAppRepository.findByAppCode(p + "unknown"));
        assertThrows(SaasNoSupportException.class, () -> rbacAppRepository.saveAll(Collections.emptyList()));
    }
}
