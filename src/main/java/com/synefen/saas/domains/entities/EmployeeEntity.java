/*
 * Employee row filled by EmployeeRepositoryImpl through column aliases, so the property names must
 * match the aliases in its queries.
 */
package com.synefen.saas.domains.entities;

import com.synefen.saas.core.IAggregate;
import lombok.Data;

/**
 * @description: 人员
 **/
@Data
public class EmployeeEntity implements IAggregate {
    private String id;
    /**
     * 域ID
     */
    private String domainId;
    /**
     * 部门ID
     */
    private String departmentId;
    /**
     * 人员名称
     */
    private String userName;
}
