/*
 * Reads values from the shipped settings files: the default page size of 20, the mail server and
 * recipient, and null for a SQL key that is not there.
 */
package com.cyvolio.tool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvolio.tool.domain.Page;

import org.junit.Test;

/**
 * The shipped settings files are found and read (job 8).
 */
public class SystemConfigTest {

	@Test
	public void shippedSettingsAreRead() {
		assertEquals(20, new Page().getPageSize());
		assertEquals("localhost", SystemConfig.MAIL_SERVER);
		assertEquals("admin@localhost", SystemConfig.MAIL_TO);
		assertNull(SqlConfig.getProperty("no.such.key"));
	}
}
