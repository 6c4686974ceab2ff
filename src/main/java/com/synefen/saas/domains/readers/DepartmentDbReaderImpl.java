/*
 * Answers department queries by domain or by parent department. Each call goes straight to the
 * department repository given at construction, with no caching, filtering or change to the
 * results.
 */
package com.synefen.saas.domains.readers;

import com.synefen.saas.domains.entities.DepartmentEntity;
import com.synefen.saas.domains.repositories.DepartmentRepository;

import java.util.Collection;

public class DepartmentDbReaderImpl implements DepartmentDbReader {

    /**
     * Set once through the constructor, and every query method delegates to it.
     */
    private final DepartmentRepository departmentRepository;

    public DepartmentDbReaderImpl(DepartmentRepository departmentRepository) {
        this.departmentRepository = departmentRepository;
    }


    @Override
    public DepartmentEntity getRootDepartmentByDomainId(String domainId) {
        return departmentRepository.getRootDepartmentByDomainId(domainId);
    }

    @Override
    public Collection<DepartmentEntity> getDepartmentByParentId(String id) {
        return departmentRepository.getDepartmentByParentId(id);
    }

    @Override
    public Collection<DepartmentEntity> getAllDepartmentByParentId(String id) {
        return departmentRepository.getAllDepartmentByParentId(id);
    }
}
