/*
 * Holds an organization-side context, which is the employee context without the employee id. The
 * create method builds one by copying each remaining value from an EmployeeContextInfoDTO through
 * its getters.
 */
package com.synefen.saas.domains.dtos;

import com.synefen.saas.core.enums.OrganizationLevel;
import lombok.Data;

import java.util.Collection;

@Data
public class OrgContextInfoDTO {
  private String id;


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

  /**
   * A null argument throws NullPointerException at the first getter call.
   */
  public static OrgContextInfoDTO create(EmployeeContextInfoDTO employeeContextInfo) {
    final OrgContextInfoDTO infoDTO = new OrgContextInfoDTO();
    infoDTO.setId(employeeContextInfo.getId());
    infoDTO.setSuperviseRegionCode(employeeContextInfo.getSuperviseRegionCode());
    infoDTO.setIndustryCode(employeeContextInfo.getIndustryCode());
    infoDTO.setInstitutionalCode(employeeContextInfo.getInstitutionalCode());
    // The Lombok setter assigns the same collection instance, so a change made through either DTO
    // shows in both.
    infoDTO.setOrganizationLevels(employeeContextInfo.getOrganizationLevels());

    return infoDTO;
  }
}
