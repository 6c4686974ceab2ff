package com.synefen.saas.domains.entities;

import com.synefen.saas.core.IAggregate;

import java.io.Serializable;

/**
 * Equality and hashing cover all six fields, so two entities with the same app code but a
 * different name, logo or sequence number are not equal. Every field has a setter, so changing one
 * after the entity goes into a hash set or map key makes it unfindable there.
 */
public class RbacAppEntity implements IAggregate, Serializable {

    private String appCode;
    private String appLogo;
    private String appName;
    private String category;
    private Integer categorySeq;
    private Integer appSeq;

    public String getAppCode() {
        return appCode;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getCategory() {
        return category;
    }

    public Integer getCategorySeq() {
        return categorySeq;
    }

    public Integer getAppSeq() {
        return appSeq;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategorySeq(Integer categorySeq) {
        this.categorySeq = categorySeq;
    }

    public void setAppSeq(Integer appSeq) {
        this.appSeq = appSeq;
    }

    @Override
    public boolean equals(Object o) {
        // Two nulls for a field count as equal. A null on only one side makes the objects unequal.
        if (o == this) {
            return true;
        } else if (!(o instanceof RbacAppEntity)) {
            return false;
        } else {
            RbacAppEntity other = (RbacAppEntity) o;
            // Asking the other object as well keeps equality symmetric when a subclass overrides
            // canEqual to reject plain RbacAppEntity instances.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$categorySeq = this.getCategorySeq();
                Object other$categorySeq = other.getCategorySeq();
                if (this$categorySeq == null) {
                    if (other$categorySeq != null) {
                        return false;
                    }
                } else if (!this$categorySeq.equals(other$categorySeq)) {
                    return false;
                }

                Object this$appSeq = this.getAppSeq();
                Object other$appSeq = other.getAppSeq();
                if (this$appSeq == null) {
                    if (other$appSeq != null) {
                        return false;
                    }
                } else if (!this$appSeq.equals(other$appSeq)) {
                    return false;
                }

                Object this$appCode = this.getAppCode();
                Object other$appCode = other.getAppCode();
                if (this$appCode == null) {
                    if (other$appCode != null) {
                        return false;
                    }
                } else if (!this$appCode.equals(other$appCode)) {
                    return false;
                }

                Object this$appLogo = this.getAppLogo();
                Object other$appLogo = other.getAppLogo();
                if (this$appLogo == null) {
                    if (other$appLogo != null) {
                        return false;
                    }
                } else if (!this$appLogo.equals(other$appLogo)) {
                    return false;
                }

                Object this$appName = this.getAppName();
                Object other$appName = other.getAppName();
                if (this$appName == null) {
                    if (other$appName != null) {
                        return false;
                    }
                } else if (!this$appName.equals(other$appName)) {
                    return false;
                }

                Object this$category = this.getCategory();
                Object other$category = other.getCategory();
                if (this$category == null) {
                    if (other$category != null) {
                        return false;
                    }
                } else if (!this$category.equals(other$category)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof RbacAppEntity;
    }

    /**
     * Must stay consistent with equals: same fields, with null hashed as 43. With every field
     * null: 1*59+43 = 102, then 102*59+43 = 6061. Later steps overflow int and wrap, which is
     * harmless for a hash.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $categorySeq = this.getCategorySeq();
        result = result * 59 + ($categorySeq == null ? 43 : $categorySeq.hashCode());
        Object $appSeq = this.getAppSeq();
        result = result * 59 + ($appSeq == null ? 43 : $appSeq.hashCode());
        Object $appCode = this.getAppCode();
        result = result * 59 + ($appCode == null ? 43 : $appCode.hashCode());
        Object $appLogo = this.getAppLogo();
        result = result * 59 + ($appLogo == null ? 43 : $appLogo.hashCode());
        Object $appName = this.getAppName();
        result = result * 59 + ($appName == null ? 43 : $appName.hashCode());
        Object $category = this.getCategory();
        result = result * 59 + ($category == null ? 43 : $category.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "RbacAppEntity(appCode=" + this.getAppCode() + ", appLogo=" + this.getAppLogo() + ", appName=" + this.getAppName() + ", category=" + this.getCategory() + ", categorySeq=" + this.getCategorySeq() + ", appSeq=" + this.getAppSeq() + ")";
    }
}
