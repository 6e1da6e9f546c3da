/*
 * Turns a processor name into a new instance and fills its annotated fields before Bootstrap calls
 * init. Filling walks the class and each superclass up to Object and skips static and final
 * fields. Each field is handled by the first matching annotation, checked in the order LogRef,
 * ResourceRef, DataSourceRef.
 */
package com.cyvolio.tool.spi;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;

import javax.sql.DataSource;

class ProcessorBuilder {

    public ProcessorBuilder() {}

    public Processor createProcessor(String identifier, String[] args) throws Exception {
        String clazz = identifier.trim();
        // For example, Export becomes com.cyvolio.tool.spi.process.Export, while a name such as
        // com.x.Y is used as given.
        if (!clazz.startsWith("com.")) {
            clazz = ProcessorBuilder.class.getPackage().getName() + ".process." + clazz;
        }
        // The class needs an accessible no-argument constructor and must implement Processor, or
        // this cast throws ClassCastException.
        Processor proc = (Processor) Class.forName(clazz).newInstance();
        return fillProcessor(proc, args);
    }

    @SuppressWarnings("unchecked")
    private Processor fillProcessor(Processor proc, String[] args) throws Exception {
        LogRef logref = null;
        ResourceRef resref = null;
        DataSourceRef dsref = null;
        Field[] fields = null;
        for (Class clazz = proc.getClass(); !clazz.equals(Object.class); clazz = clazz.getSuperclass()) {
            fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                logref = field.getAnnotation(LogRef.class);
                if (logref != null) {
                    Object obj = null;
                    PrintWriter.class.isAssignableFrom(field.getType());
                    if (obj != null) {
                        field.setAccessible(true);
                        field.set(proc, obj);
                    }
                    continue;
                }
                resref = field.getAnnotation(ResourceRef.class);
                // Only fields whose type is exactly String[] are filled, and every processor gets
                // the same args array reference.
                if (resref != null && "[Ljava.lang.String;".equals(field.getType().getName())) {
                    field.setAccessible(true);
                    field.set(proc, args);
                    continue;
                }
                dsref = field.getAnnotation(DataSourceRef.class);
                if (dsref != null) {
                    String name = dsref.name();
                    field.setAccessible(true);
                    // An empty name sets the field to null. A Connection field gets a connection
                    // opened here from the prefix's source, and fields of any other type are left
                    // unchanged.
                    if (DataSource.class.isAssignableFrom(field.getType())) {
                        field.set(proc, (name.length() > 0 ? DataSourceProvider.getDataSource(name) : null));
                    } else if (Connection.class.isAssignableFrom(field.getType())) {
                        field.set(proc, (name.length() > 0 ? DataSourceProvider.getDataSource(name).getConnection() : null));
                    }
                    continue;
                }
            }
        }
        return proc;
    }
}
