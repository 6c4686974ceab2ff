/*
 * Bundles the inputs of an RBAC lookup: the employee, the organization, the domain-admin and
 * mobile flags, and an app id.
 */
package com.synefen.saas.domains.dtos;

import lombok.Data;

@Data
public class RbacQueryDTO {
  private String employeeId;
  private String organizationId;
  private boolean domainAdmin;
  private boolean mobile;
  private String appId;


  /**
   * The constructor is private, so create is the only way to build an instance.
   */
  private RbacQueryDTO(String employeeId, String organizationId, boolean domainAdmin, boolean mobile, String appId) {
    this.employeeId = employeeId;
    this.organizationId = organizationId;
    this.domainAdmin = domainAdmin;
    this.mobile = mobile;
    this.appId = appId;
  }

  public static RbacQueryDTO create(String employeeId, String organizationId, boolean domainAdmin, boolean mobile, String appId) {
    return new RbacQueryDTO(employeeId, organizationId, domainAdmin, mobile, appId);
  }
}
