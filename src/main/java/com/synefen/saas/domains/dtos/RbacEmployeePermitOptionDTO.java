package com.synefen.saas.domains.dtos;

import lombok.Data;

import java.io.Serializable;
import java.util.Set;

/**
 * @description: 用户功能选项权限
 **/
@Data
public class RbacEmployeePermitOptionDTO implements Serializable {
    /**
     * 有权限的功能选项code
     */
    private Set<String> permitOptions;
}
