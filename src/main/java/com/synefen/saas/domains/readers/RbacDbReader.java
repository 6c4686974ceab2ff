/*
 * Read-side contract that takes one query object and returns either the applications or the
 * options an employee is permitted to use.
 */
package com.synefen.saas.domains.readers;

import com.synefen.saas.domains.dtos.RbacEmployeePermitAppDTO;
import com.synefen.saas.domains.dtos.RbacEmployeePermitOptionDTO;
import com.synefen.saas.domains.dtos.RbacQueryDTO;

public interface RbacDbReader {
    RbacEmployeePermitAppDTO getPermitApps(RbacQueryDTO queryDto);

    RbacEmployeePermitOptionDTO getPermitOptions(RbacQueryDTO queryDto);
}
