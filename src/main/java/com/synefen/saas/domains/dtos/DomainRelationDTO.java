package com.synefen.saas.domains.dtos;

import lombok.Data;

import java.util.List;

/**
 * @description: 域间关系
 **/
@Data
public class DomainRelationDTO {
  /**
   * 域code
   */
  private String domainCode;

  /**
   * 下级域code
   */
  private List<String> subDomainCodes;
}
