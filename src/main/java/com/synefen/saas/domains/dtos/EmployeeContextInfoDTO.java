/*
 * Carries one employee's context: a record id, the employee id, supervision region, industry and
 * institutional codes, and organization levels, with Lombok @Data supplying the accessors.
 */
package com.synefen.saas.domains.dtos;

import com.synefen.saas.core.enums.OrganizationLevel;
import lombok.Data;

import java.util.Collection;

@Data
public class EmployeeContextInfoDTO {
  /**
   * This is separate from employeeId; OrgContextInfoDTO.create copies this id and drops
   * employeeId.
   */
  private String id;

  /**
   * 雇员ID
   */
  private String employeeId;

  /**
   * 监管区域代码
   */
  private String superviseRegionCode;

  /**
   * 行业代码
   */
  private String industryCode;

  /**
   * 机构代码
   */
  private String institutionalCode;

  /**
   * {@link com.synefen.saas.core.enums.OrganizationLevel}
   */
  private Collection<OrganizationLevel> organizationLevels;

}
