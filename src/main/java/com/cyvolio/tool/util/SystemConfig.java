/*
 * Loads systemConfig.properties once, at class initialization, using the same lookup and failure
 * handling as SqlConfig. It then derives constants from the properties: the page size and the mail
 * settings. Static initializers run in textual order, so these constants read the properties that
 * are already loaded. A page.size value that does not parse as an int makes class initialization
 * fail.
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
 * SystemConfig
 * 
 */
public class SystemConfig {

	private static Log log = LogFactory.getLog(SystemConfig.class);

	protected static final Properties CONFIG_PROPERTIES = new Properties();
	private static final String DEFAULT_CONFIGURATION_FILE = "systemConfig.properties";

	protected SystemConfig() {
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
			if (istream == null) {
				istream = SystemConfig.class.getResourceAsStream("/META-INF/" + DEFAULT_CONFIGURATION_FILE);
			}
			// If neither location has the file, load is given null and throws. The catch turns
			// this into a failed class initialization.
			CONFIG_PROPERTIES.load(istream);
		} catch (Exception e) {
			log.error("init " + DEFAULT_CONFIGURATION_FILE + " error", e);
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
		return CONFIG_PROPERTIES.getProperty(key);
	}

	/**
	 * @see Properties#getProperty(String, String)
	 */
	public static String getProperty(String key, String def) {
		return CONFIG_PROPERTIES.getProperty(key, def);
	}

	/**
	 * Pagination display items from Actions.
	 */
	public static final int PAGE_SIZE = Integer.parseInt(CONFIG_PROPERTIES.getProperty("page.size", "20"));

	/**
	 * 发送邮件设置信息 mail server
	 */
	public static final String MAIL_SERVER;

	/**
	 * 发送邮件设置信息 mail username
	 */
	public static final String MAIL_USERNAME;

	/**
	 * 发送邮件设置信息 mail password
	 */
	public static final String MAIL_PASSWORD;

	/**
	 * 发送邮件设置信息 mail from
	 */
	public static final String MAIL_FROM;

	/**
	 * 发送邮件设置信息 mail to
	 */
	public static final String MAIL_TO;

	/**
	 * 发送邮件设置信息 mail cc
	 */
	public static final String MAIL_CC;

	/**
	 * 发送邮件设置信息 debug 模式
	 */
	public static final boolean MAIL_DEBUG;

	static {
		// This block must stay below the loading block, or every constant would get its fallback
		// value. Each setting falls back to a built-in default when its key is missing, except
		// mail.to and mail.cc.
		MAIL_SERVER = CONFIG_PROPERTIES.getProperty("mail.server", "mail.company.example");
		MAIL_USERNAME = CONFIG_PROPERTIES.getProperty("mail.username", "mailer");
		MAIL_PASSWORD = CONFIG_PROPERTIES.getProperty("mail.password", "PASSWORD_PLACEHOLDER");
		MAIL_FROM = CONFIG_PROPERTIES.getProperty("mail.from", "mailer@company.example");
		// These two constants are null when their key is missing, so code that reads them must
		// allow for null.
		MAIL_TO = CONFIG_PROPERTIES.getProperty("mail.to");
		MAIL_CC = CONFIG_PROPERTIES.getProperty("mail.cc");
		// Only the value true, in any case, turns debug on. Any other text, including a
		// misspelling, gives false.
		MAIL_DEBUG = Boolean.parseBoolean(CONFIG_PROPERTIES.getProperty("mail.debug", "false"));
	}

}
