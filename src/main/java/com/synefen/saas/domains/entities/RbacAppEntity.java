/*
 * Holds one application record as a mutable bean with a code, logo, name, category and two Integer
 * sequence numbers, each read and written through a plain getter and setter. Equality, hashing and
 * the text form all come from the same six fields, so two instances with matching values behave as
 * the same key in hash-based collections. Instances are what the app repository returns from its
 * lookup by code and its permitted-app query.
 */
package com.synefen.saas.domains.entities;

import com.synefen.saas.core.IAggregate;

import java.io.Serializable;

public class RbacAppEntity implements IAggregate, Serializable {

    private String appCode;
    private String appLogo;
    private String appName;
    private String category;
    /**
     * Kept as Integer rather than int so it can be null, which equals and hashCode treat as a
     * distinct value.
     */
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

    /**
     * Returns true for the same reference. Otherwise the argument must be an RbacAppEntity whose
     * canEqual accepts this one, and then each of the six fields must match by null-safe equals,
     * sequence numbers first, stopping at the first difference. Two nulls count as equal; one null
     * and one set value do not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof RbacAppEntity)) {
            return false;
        } else {
            RbacAppEntity other = (RbacAppEntity) o;
            // Asking the other object rather than this one lets a subclass that narrows canEqual
            // refuse equality in both directions, which keeps equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object thisCategorySeq = this.getCategorySeq();
                Object otherCategorySeq = other.getCategorySeq();
                if (thisCategorySeq == null) {
                    if (otherCategorySeq != null) {
                        return false;
                    }
                } else if (!thisCategorySeq.equals(otherCategorySeq)) {
                    return false;
                }

                Object thisAppSeq = this.getAppSeq();
                Object otherAppSeq = other.getAppSeq();
                if (thisAppSeq == null) {
                    if (otherAppSeq != null) {
                        return false;
                    }
                } else if (!thisAppSeq.equals(otherAppSeq)) {
                    return false;
                }

                Object thisAppCode = this.getAppCode();
                Object otherAppCode = other.getAppCode();
                if (thisAppCode == null) {
                    if (otherAppCode != null) {
                        return false;
                    }
                } else if (!thisAppCode.equals(otherAppCode)) {
                    return false;
                }

                Object thisAppLogo = this.getAppLogo();
                Object otherAppLogo = other.getAppLogo();
                if (thisAppLogo == null) {
                    if (otherAppLogo != null) {
                        return false;
                    }
                } else if (!thisAppLogo.equals(otherAppLogo)) {
                    return false;
                }

                Object thisAppName = this.getAppName();
                Object otherAppName = other.getAppName();
                if (thisAppName == null) {
                    if (otherAppName != null) {
                        return false;
                    }
                } else if (!thisAppName.equals(otherAppName)) {
                    return false;
                }

                Object thisCategory = this.getCategory();
                Object otherCategory = other.getCategory();
                if (thisCategory == null) {
                    if (otherCategory != null) {
                        return false;
                    }
                } else if (!thisCategory.equals(otherCategory)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * A subclass that adds fields to equality should override this to accept only its own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RbacAppEntity;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 59 at each step and adding
        // 43 for a null field. With both sequence numbers null, the first two steps give
        // 1*59+43=102, then 102*59+43=6061. Int overflow wraps silently, which hashing tolerates.
        // Every field is settable, so changing one while the object is a HashSet element or
        // HashMap key leaves it filed under its old hash.
        int PRIME = 59;
        int result = 1;
        Object categorySeq = this.getCategorySeq();
        result = result * PRIME + (categorySeq == null ? 43 : categorySeq.hashCode());
        Object appSeq = this.getAppSeq();
        result = result * PRIME + (appSeq == null ? 43 : appSeq.hashCode());
        Object appCode = this.getAppCode();
        result = result * PRIME + (appCode == null ? 43 : appCode.hashCode());
        Object appLogo = this.getAppLogo();
        result = result * PRIME + (appLogo == null ? 43 : appLogo.hashCode());
        Object appName = this.getAppName();
        result = result * PRIME + (appName == null ? 43 : appName.hashCode());
        Object category = this.getCategory();
        result = result * PRIME + (category == null ? 43 : category.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order and shows unset ones as null.
        return "RbacAppEntity(appCode=" + this.getAppCode() + ", appLogo=" + this.getAppLogo() + ", appName=" + this.getAppName() + ", category=" + this.getCategory() + ", categorySeq=" + this.getCategorySeq() + ", appSeq=" + this.getAppSeq() + ")";
    }
}
