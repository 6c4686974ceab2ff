/*
 * One parent-child link between domains, filled from t_domain_relation; DomainRelationDbReaderImpl
 * collects the subDomainId values for each parent.
 */
package com.synefen.saas.domains.entities;

import com.synefen.saas.core.IAggregate;
import lombok.Data;

/**
 * @description: 域间关系：subDomainId所指的域在domainId所指的域之下
 **/
@Data
public class DomainRelationEntity implements IAggregate {
    private String id;
    /**
     * 上级域ID
     */
    private String domainId;
    /**
     * 下级域ID
     */
    private String subDomainId;
}
