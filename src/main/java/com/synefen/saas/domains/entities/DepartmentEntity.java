/*
 * Filled by DepartmentRepositoryImpl through column aliases; parentId holds another department's
 * id, forming a tree within domainId.
 */
package com.synefen.saas.domains.entities;

import com.synefen.saas.core.IAggregate;
import lombok.Data;

/**
 * @description: 部门，根部门没有上级部门
 **/
@Data
public class DepartmentEntity implements IAggregate {
    private String id;
    /**
     * 域ID
     */
    private String domainId;
    /**
     * 上级部门ID
     */
    private String parentId;
    /**
     * 部门名称
     */
    private String name;
}
