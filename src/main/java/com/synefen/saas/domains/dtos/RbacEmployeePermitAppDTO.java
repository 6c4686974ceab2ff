package com.synefen.saas.domains.dtos;

import com.synefen.saas.domains.entities.RbacAppEntity;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * @description: 用户权限
 **/
@Data
public class RbacEmployeePermitAppDTO implements Serializable {
    /**
     * 基础服务
     */
    private Set<String> baseServiceOptions;
    /**
     * 工作区域
     */
    private List<RbacAppEntity> workspaceApps;
}
