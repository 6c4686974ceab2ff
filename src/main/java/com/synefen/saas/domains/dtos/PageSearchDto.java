/*
 * Carries the paging inputs for a search along with optional filter fields and a mail flag.
 */
package com.synefen.saas.domains.dtos;

import lombok.Data;

@Data
public class PageSearchDto {
  private int pageSize;
  private int pageNum;

  private String domainId;
  private String roleId;
  private String deptId;
  private String contanctsId;
  private String userName;
  private String keyWord;

  private boolean fromMail;
}
