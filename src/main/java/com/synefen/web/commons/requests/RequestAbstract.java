/*
 * Base class for request objects; each concrete subclass supplies its own validate check.
 */
package com.synefen.web.commons.requests;

public abstract class RequestAbstract {

  public abstract void validate();
}
