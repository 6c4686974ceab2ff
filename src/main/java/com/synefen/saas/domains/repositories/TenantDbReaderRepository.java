/*
 * Loads context information either for one employee by employee id or for one org by its id.
 */
package com.synefen.saas.domains.repositories;

import com.synefen.saas.domains.dtos.EmployeeContextInfoDTO;
import com.synefen.saas.domains.dtos.OrgContextInfoDTO;

public interface TenantDbReaderRepository {

    EmployeeContextInfoDTO getByEmployeeId(String employeeId);

    OrgContextInfoDTO getByOrgId(String orgId);

}
