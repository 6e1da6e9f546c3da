/*
 * A type annotation that carries a text value, kept in source only, so reflection can never read
 * it.
 */
package com.cyvolio.tool.spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Javadoc tool
 */
@Target(value = { ElementType.TYPE })
@Retention(RetentionPolicy.SOURCE)
public @interface Documented {

    public String value();
}
