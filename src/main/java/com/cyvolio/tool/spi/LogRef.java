/*
 * A field marker, kept at run time, that ProcessorBuilder looks for when it fills processor
 * fields.
 */
package com.cyvolio.tool.spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface LogRef {}
