package com.synefen.saas.domains.readers;

import com.synefen.saas.domains.entities.DepartmentEntity;

import java.util.Collection;

/**
 * Read-only view of departments. Each method matches a DepartmentRepository method with the same
 * parameters.
 */
public interface DepartmentDbReader {

    /**
     * 获取域下的根部门信息
     *
     * @param domainId 域ID
     * @return 根部门信息
     */
  DepartmentEntity getRootDepartmentByDomainId(String domainId);

    /**
     * 根据部门ID，查询下一级分管部门
     *
     * @param id 上级部门ID
     * @return 下级分管的部门
     */
  Collection<DepartmentEntity> getDepartmentByParentId(String id);


    /**
     * 根据部门ID，获取所有下一级部门信息
     *
     * @param id 部门Id
     * @return 所有子部门信息
     */
  Collection<DepartmentEntity> getAllDepartmentByParentId(String id);
}
