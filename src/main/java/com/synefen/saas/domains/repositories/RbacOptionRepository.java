/*
 * Returns the permitted option strings for a query as a duplicate-free set.
 */
package com.synefen.saas.domains.repositories;

import com.synefen.saas.domains.dtos.RbacQueryDTO;

import java.util.Set;

public interface RbacOptionRepository {

    Set<String> findPermitOptions(RbacQueryDTO queryDto);

}
