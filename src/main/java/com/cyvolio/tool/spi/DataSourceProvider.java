/*
 * Loads dbpool.properties once, when the class is first used, and builds MySQL data sources from
 * each prefix's url, user and password entries. getDataSource creates a source on the first
 * request for a prefix, caches it, and returns that same instance afterwards.
 * resetDataSourceConfig only changes the stored settings, so a prefix that is already cached keeps
 * its old source.
 */
package com.cyvolio.tool.spi;

import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;
import com.cyvolio.tool.exception.XlException;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 配置信息在Class Path中的名称：/dbpool.properties或/META-INF/dbpool.properties
 * 
 * 配置的格式如下（开头的前缀名称即为DataSourceRef.name()的值，以下为前缀名为默认的"dbpool"的例子）：
 * 
 * dbpool.password= Mysql的密码，必填
 * 
 * dbpool.user = Mysql的用户名，必填
 * 
 * dbpool.url = Mysql的链接地址，必填
 */
public final class DataSourceProvider {

    private static final Log LOG = LogFactory.getLog(DataSourceProvider.class);

    public static final String PREFIX_DEFAULT = "dbpool";
    private static final Properties configs = new Properties();
    private static final Map<String, DataSource> sources = new HashMap<String, DataSource>();

    static {
        InputStream is = null;
        try {
            // Loader is tried first. When it finds nothing, the META-INF copy on this class's
            // class path is used.
            URL configURL = Loader.getResource("dbpool.properties");
            if (configURL != null) {
                is = configURL.openStream();
            }
            if (is == null) {
                is = DataSourceProvider.class.getResourceAsStream("/META-INF/dbpool.properties");
            }
            // If neither resource exists, load receives null and throws. That error is rethrown as
            // XlException, so the class fails to initialize.
            configs.load(is);
        } catch (Exception ex) {
            LOG.error("init dbpool.properties error", ex);
            throw new XlException(ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignore) {
                    LOG.debug("close InputStream of dbpool.properties error", ignore);
                }
            }
        }
    }

    private DataSourceProvider() {}

    /**
     * Synchronized because the cache is a plain HashMap. An unknown prefix still gets a source,
     * built from an empty URL, user and password.
     */
    public static synchronized DataSource getDataSource(String prefix) {
        DataSource source = sources.get(prefix);
        if (source == null) {
            source = createDataSource(prefix);
            sources.put(prefix, source);
        }
        return source;
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public static String getConfigValue(String name) {
        return configs.getProperty(name, "");
    }

    private static DataSource createDataSource(String prefix) {
        String fullUrl = configs.getProperty(prefix + ".url", "");
        String user = configs.getProperty(prefix + ".user", "");
        String password = configs.getProperty(prefix + ".password", "");

        MysqlDataSource source = new MysqlDataSource();
        Map<String, String> argMap = null;
        String url = null;
        // The URL is cut at the first question mark, and only the zeroDateTimeBehavior, useUnicode
        // and characterEncoding parameters are applied. For example, a URL ending in
        // /db?useUnicode=true&x=1 is set without its query, with useUnicode true and x dropped.
        int index = fullUrl.indexOf('?');
        if (index > -1) {
            url = fullUrl.substring(0, index);
            index++;
            // A URL that ends in a bare question mark leaves argMap null, so no extra settings are
            // applied.
            if (fullUrl.length() > index) {
                String argsstr = fullUrl.substring(index);
                String[] keyValues = argsstr.split("&");
                argMap = new HashMap<String, String>(keyValues.length);
                for (String keyValue : keyValues) {
                    String[] strs = keyValue.split("=");
                    // Each pair needs text after its equals sign, or strs[1] throws
                    // ArrayIndexOutOfBoundsException. In a=b=c only b is kept, and a repeated key
                    // keeps its last value.
                    argMap.put(strs[0], strs[1]);
                }
            }
        } else {
            url = fullUrl;
        }
        source.setURL(url);
        if (argMap != null) {
            if (argMap.containsKey("zeroDateTimeBehavior")) {
                source.setZeroDateTimeBehavior(argMap.get("zeroDateTimeBehavior"));
            }
            if (argMap.containsKey("useUnicode")) {
                source.setUseUnicode(Boolean.parseBoolean(argMap.get("useUnicode")));
            }
            if (argMap.containsKey("characterEncoding")) {
                source.setCharacterEncoding(argMap.get("characterEncoding"));
            }
        }
        source.setUser(user);
        source.setPassword(password);
        return source;
    }

    /**
     * 在已有的配置中，重新设置一个DataSourceRef的配置信息
     * 
     * @param prefix
     * @param url
     * @param user
     * @param password
     */
    public static void resetDataSourceConfig(String prefix, String url, String user, String password) {
        // Ignored unless all four values are non-null.
        if ((prefix != null && url != null && user != null && password != null)) {
            configs.put(prefix + ".url", url);
            configs.put(prefix + ".user", user);
            configs.put(prefix + ".password", password);
        }
    }

}
