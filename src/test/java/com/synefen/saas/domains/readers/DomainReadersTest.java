/*
 * Before each test, writes a small department tree, three employees, a role membership and one
 * domain relation directly with JdbcTemplate. It then checks the department, employee and
 * domain-relation readers against those rows. JUnit creates a new instance for each test by
 * default, so every test gets a fresh random 8-character prefix and its rows never clash with
 * other tests or runs. ids() strips that prefix so the expected ids stay readable.
 */
package com.synefen.saas.domains.readers;

import com.synefen.saas.domains.dtos.PageResultDto;
import com.synefen.saas.domains.dtos.PageSearchDto;
import com.synefen.saas.domains.entities.DepartmentEntity;
import com.synefen.saas.domains.entities.EmployeeEntity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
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
class DomainReadersTest {
    /**
     * The prefix goes in front of every id the test writes, keeping the rows unique in a shared
     * database.
     */
    private final String prefix = UUID.randomUUID().toString().substring(0, 8);

    @Autowired
    private DepartmentDbReader departmentDbReader;
    @Autowired
    private EmployeeDbReader employeeDbReader;
    @Autowired
    private DomainRelationDbReader domainRelationDbReader;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void insertRows() {
        // root -> c1 -> g1, root -> c2
        insertDepartment("root", null);
        // Parent ids carry the prefix here because insertDepartment adds it only to the row's own
        // id.
        insertDepartment("c1", prefix + "root");
        insertDepartment("c2", prefix + "root");
        insertDepartment("g1", prefix + "c1");
        insertEmployee("e1", "c1", "Ann");
        insertEmployee("e2", "c1", "Bob");
        insertEmployee("e3", "c2", "Ann");
        // e1 and e3 belong to the role and e2 does not; the role and department lookups rely on
        // this split.
        jdbc.update("insert into rbac_custom_role_user (rbac_role_id, tenant_employee_id) values (?, ?), (?, ?)", prefix + "role", prefix + "e1", prefix + "role", prefix + "e3");
        // Domain dom has one sub-domain, sub.
        jdbc.update("insert into t_domain_relation (id, domain_id, sub_domain_id) values (?, ?, ?)", prefix + "r1", prefix + "dom", prefix + "sub");
    }

    private void insertDepartment(String id, String parentId) {
        // Every department sits in the same domain and is named by its unprefixed id, for example
        // "c1".
        jdbc.update("insert into t_department (id, domain_id, parent_id, name) values (?, ?, ?, ?)", prefix + id, prefix + "dom", parentId, id);
    }

    private void insertEmployee(String id, String departmentId, String userName) {
        // Unlike the parent ids, the department id is prefixed inside this helper.
        jdbc.update("insert into t_employee (id, domain_id, department_id, user_name) values (?, ?, ?, ?)", prefix + id, prefix + "dom", prefix + departmentId, userName);
    }

    private List<String> ids(Collection<?> entities) {
        // Handles only department and employee entities; the prefix is cut off, so the prefix plus
        // "c1" becomes "c1".
        return entities.stream()
                .map(entity -> entity instanceof DepartmentEntity ? ((DepartmentEntity) entity).getId() : ((EmployeeEntity) entity).getId())
                .map(id -> id.substring(prefix.length()))
                .collect(Collectors.toList());
    }

    /**
     * Every search is limited to this test's domain; page numbers start at 1.
     */
    private PageSearchDto search(int pageNum, int pageSize) {
        PageSearchDto searchDto = new PageSearchDto();
        searchDto.setPageNum(pageNum);
        searchDto.setPageSize(pageSize);
        searchDto.setDomainId(prefix + "dom");
        return searchDto;
    }

    @Test
    void departmentTree() {
        assertEquals(prefix + "root", departmentDbReader.getRootDepartmentByDomainId(prefix + "dom").getId());
        // An unknown domain yields null rather than an exception.
        assertNull(departmentDbReader.getRootDepartmentByDomainId(prefix + "none"));
        // Only the direct children are returned, in the order c1 then c2.
        assertEquals(Arrays.asList("c1", "c2"), ids(departmentDbReader.getDepartmentByParentId(prefix + "root")));
        // All descendants come back, grandchild g1 included; the parent itself is not listed.
        assertEquals(Arrays.asList("c1", "c2", "g1"), ids(departmentDbReader.getAllDepartmentByParentId(prefix + "root")));
        assertEquals(Arrays.asList("g1"), ids(departmentDbReader.getAllDepartmentByParentId(prefix + "c1")));
    }

    @Test
    void employeesOfADomainArePaged() {
        // Three employees at two per page give e1 and e2 on page 1 and e3 on page 2. That makes
        // rowCount 3 and pageCount 2, and page 3 is an empty list, not null.
        PageResultDto firstPage = employeeDbReader.getEmployeeByDomainId(search(1, 2));
        assertEquals(Arrays.asList("e1", "e2"), ids(firstPage.getDatas()));
        PageResultDto lastPage = employeeDbReader.getEmployeeByDomainId(search(2, 2));
        assertEquals(Arrays.asList("e3"), ids(lastPage.getDatas()));
        assertEquals(3, lastPage.getRowCount());
        assertEquals(2, lastPage.getPageCount());
        assertEquals(Collections.emptyList(), employeeDbReader.getEmployeeByDomainId(search(3, 2)).getDatas());
    }

    @Test
    void eachEmployeeLookupReturnsOnlyItsOwn() {
        PageSearchDto searchDto = search(1, 10);
        searchDto.setDeptId(prefix + "c1");
        searchDto.setRoleId(prefix + "role");
        // The department lookup ignores the role, and the role lookup ignores the department,
        // since e3 in c2 still comes back.
        assertEquals(Arrays.asList("e1", "e2"), ids(employeeDbReader.getEmployeeByDepartId(searchDto).getDatas()));
        assertEquals(Arrays.asList("e1", "e3"), ids(employeeDbReader.getEmployeeByRoleId(searchDto).getDatas()));

        PageSearchDto byName = search(1, 10);
        byName.setUserName("Ann");
        // The name filter alone matches Ann in both departments; adding c2 narrows the result to
        // e3, so getEmployees applies both filters together.
        assertEquals(Arrays.asList("e1", "e3"), ids(employeeDbReader.getEmployees(byName).getDatas()));
        byName.setDeptId(prefix + "c2");
        assertEquals(Arrays.asList("e3"), ids(employeeDbReader.getEmployees(byName).getDatas()));
    }

    @Test
    void domainRelationsComeFromTheCache() {
        assertEquals(Arrays.asList(prefix + "sub"), domainRelationDbReader.getWithFromCache(prefix + "dom").getSubDomainCodes());
        assertTrue(domainRelationDbReader.isSuperDomain(prefix + "dom"));
        assertFalse(domainRelationDbReader.isSuperDomain(prefix + "sub"));

        // These rows change after the first reads, yet the results stay as before, so both the
        // relation list and the isSuperDomain answer for sub come from the cache.
        jdbc.update("insert into t_domain_relation (id, domain_id, sub_domain_id) values (?, ?, ?)", prefix + "r2", prefix + "sub", prefix + "leaf");
        jdbc.update("update t_domain_relation set sub_domain_id = ? where id = ?", prefix + "changed", prefix + "r1");
        assertEquals(Arrays.asList(prefix + "sub"), domainRelationDbReader.getWithFromCache(prefix + "dom").getSubDomainCodes());
        assertFalse(domainRelationDbReader.isSuperDomain(prefix + "sub"));
    }
}
