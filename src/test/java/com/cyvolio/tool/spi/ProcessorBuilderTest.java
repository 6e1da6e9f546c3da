/*
 * Checks how a processor is built from its simple name and args, and how data sources are built
 * from the shipped dbpool settings. A bad -date must fail init with its message, and destroy still
 * runs. The URL handed to the MySQL data source loses its query part, and only some of its
 * parameters are carried over as properties.
 */
package com.cyvolio.tool.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvolio.tool.spi.process.ProbeProcess;
import com.mysql.jdbc.jdbc2.optional.MysqlDataSource;

import org.junit.Test;

/**
 * How ProbeProcess is found and filled, and DataSourceProvider's settings (jobs 1, 2 and 3).
 */
public class ProcessorBuilderTest {

	@Test
	public void badDateFailsInit() throws Exception {
		// Month 13 makes 20071301 no real date, so init must reject it.
		Processor p = new ProcessorBuilder().createProcessor("ProbeProcess", new String[] { "-date", "20071301" });
		try {
			p.init();
			fail("init passed a bad -date");
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("The args  -date is error."));
		} finally {
			p.destroy();
		}
	}

	@Test
	public void shippedSettingsGiveTheUrlWithoutItsQuery() throws Exception {
		MysqlDataSource source = (MysqlDataSource) DataSourceProvider.getDataSource("dbpool");
		assertEquals("jdbc:mysql://localhost:3306/cyvolio", source.getURL());
		assertTrue(source.getUseUnicode());
		assertEquals("UTF-8", ((com.mysql.jdbc.Connection) source.getConnection()).getEncoding());
		// A key missing from the settings reads as an empty string, not null.
		assertEquals("", DataSourceProvider.getConfigValue("dbpool.none"));
	}

	@Test
	public void resetPrefixKeepsOnlyKnownQueryParameters() throws Exception {
		String url = DataSourceProvider.getConfigValue("dbpool.url");
		// The shipped query is cut off so that one with chosen parameters can be appended.
		url = url.substring(0, url.indexOf('?'));
		DataSourceProvider.resetDataSourceConfig("reset", url + "?useUnicode=false&zeroDateTimeBehavior=convertToNull&connectTimeout=1",
				DataSourceProvider.getConfigValue("dbpool.user"), DataSourceProvider.getConfigValue("dbpool.password"));
		MysqlDataSource source = (MysqlDataSource) DataSourceProvider.getDataSource("reset");
		assertEquals(url, source.getURL());
		assertEquals(false, source.getUseUnicode());
		assertEquals("convertToNull", source.getZeroDateTimeBehavior());
		// connectTimeout stays 0 though the URL asked for 1, so only useUnicode and
		// zeroDateTimeBehavior are carried over.
		assertEquals(0, source.getConnectTimeout());
		assertTrue(source.getConnection().isValid(2));
	}
}
