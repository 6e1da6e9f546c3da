/*
 * Loads sql.properties once, when the class is first initialized, and answers static key lookups
 * from it. The file is found through Loader.getResource first, and otherwise under /META-INF/ on
 * the classpath.
 */
package com.cyvolio.tool.util;

import com.cyvolio.tool.exception.XlException;
import com.cyvolio.tool.spi.Loader;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SqlConfig
 * 
 */
public class SqlConfig {

	private static Log log = LogFactory.getLog(SqlConfig.class);

	protected static final Properties CONFIG_PROPERTIES = new Properties();
	private static final String DEFAULT_CONFIGURATION_FILE = "sql.properties";

	protected SqlConfig() {
	}

	/**
	 * init
	 */
	static {
		URL configURL = Loader.getResource(DEFAULT_CONFIGURATION_FILE);
		InputStream istream = null;
		try {
			if (configURL != null) {
				istream = configURL.openStream();
			}
			// If neither lookup finds the file, istream stays null. Properties.load then throws,
			// and the catch below handles it.
			if (istream == null) {
				istream = SqlConfig.class.getResourceAsStream("/META-INF/" + DEFAULT_CONFIGURATION_FILE);
			}
			CONFIG_PROPERTIES.load(istream);
		} catch (Exception e) {
			log.error("init " + DEFAULT_CONFIGURATION_FILE + " error", e);
			// Throwing from a static initializer fails class initialization. The first use of
			// SqlConfig then raises ExceptionInInitializerError.
			throw new XlException(e);
		} finally {
			if (istream != null) {
				try {
					istream.close();
				} catch (Exception ignore) {
					log.warn(ignore);
				}
			}
		}
	}

	/**
	 * @see Properties#getProperty(String)
	 */
	public static String getProperty(String key) {
		// A key that is not in the file gives null.
		return CONFIG_PROPERTIES.getProperty(key);
	}

	/**
	 * @see Properties#getProperty(String, String)
	 */
	public static String getProperty(String key, String def) {
		return CONFIG_PROPERTIES.getProperty(key, def);
	}
}
