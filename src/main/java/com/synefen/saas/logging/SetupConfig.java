/*
 * Registers an empty Spring component, named by its fully qualified class name, with the lowest
 * ordering precedence.
 */
package com.synefen.saas.logging;

import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Component("com.synefen.saas.logging.SetupConfig")
@Order(Ordered.LOWEST_PRECEDENCE)
public class SetupConfig {

}
