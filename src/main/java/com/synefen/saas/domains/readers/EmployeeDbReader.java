package com.synefen.saas.domains.readers;

import com.synefen.saas.domains.dtos.PageResultDto;
import com.synefen.saas.domains.dtos.PageSearchDto;

/**
 * Every method takes a PageSearchDto and returns a PageResultDto. Which search fields are actually
 * applied differs from method to method.
 */
public interface EmployeeDbReader {

    /**
     * 获取某个域下的人员信息
     *
     * @param searchDto 查询信息
     * @return 分页查询结果
     */
    PageResultDto getEmployeeByDomainId(PageSearchDto searchDto);

    /**
     * 根据部门Id，获取所属部门人员
     *
     * @param searchDto 查询信息
     * @return 分页查询结果
     */
    PageResultDto getEmployeeByDepartId(PageSearchDto searchDto);

    /**
     * 根据角色Id， 获取所有属于该角色的人员
     *
     * @param searchDto 查询信息
     * @return 分页查询结果
     */
    PageResultDto getEmployeeByRoleId(PageSearchDto searchDto);


    /**
     * 获取全部人员列表
     *
     * @param searchDto 参数
     * @return 分页查询结果
     */
    PageResultDto getEmployees(PageSearchDto searchDto);
}
