package com.cyvolio.tool.spi;

import java.net.URL;

/**
 * Finds resources on the class path, through the current thread's context class loader first.
 */
public final class Loader {

    private Loader() {}

    /**
     * @param resource the resource name, e.g. "dbpool.properties"
     * @return the URL of the resource, or null when it is not found
     */
    public static URL getResource(String resource) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader != null ? loader.getResource(resource) : null;
        return url != null ? url : Loader.class.getClassLoader().getResource(resource);
    }
}
