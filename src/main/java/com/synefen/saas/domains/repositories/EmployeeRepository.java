package com.synefen.saas.domains.repositories;

import com.synefen.saas.core.RepositoryBase;
import com.synefen.saas.domains.dtos.PageSearchDto;
import com.synefen.saas.domains.entities.EmployeeEntity;

import java.util.List;

/**
 * The domain and query lookups take the whole PageSearchDto, while the department and role lookups
 * take a bare ID. Callers must pull out that ID themselves.
 */
public interface EmployeeRepository extends RepositoryBase<EmployeeEntity> {

    /**
     * 获取某个域下的人员信息
     *
     * @param pageSearchDto 获取数据条件
     * @return 符合条件的数据列表
     */
    List<EmployeeEntity> getEmployeeByDomainId(PageSearchDto pageSearchDto);

    /**
     * 根据部门Id，获取所属部门人员
     *
     * @param departmentId 部门ID
     * @return 所有的部门人员
     */
    List<EmployeeEntity> getEmployeeByDepartId(String departmentId);

    /**
     * 根据角色Id， 获取所有属于该角色的人员
     *
     * @param roleId 角色信息
     * @return 所有符合条件的人员信息
     */
    List<EmployeeEntity> getEmployeeByRoleId(String roleId);

    /**
     * 获取全部人员列表
     *
     * @param searchDto 参数
     * @return 查询结果
     */
    List<EmployeeEntity> queryEmployees(PageSearchDto searchDto);
}
