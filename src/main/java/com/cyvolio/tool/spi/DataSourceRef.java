/*
 * Marks an instance field that ProcessorBuilder fills with a data source or connection for the
 * configuration prefix given in name.
 */
package com.cyvolio.tool.spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注的字段将被注入DataSource或Connection类型的实例
 */
@Target(value = { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface DataSourceRef {

    public static final String PREFIX_DEFAULT = "dbpool";

    String name();
}
