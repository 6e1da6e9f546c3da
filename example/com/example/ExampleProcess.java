package com.example;

import com.cyvolio.tool.spi.process.BaseProcess;

/**
 * A processor run by Bootstrap: it logs the date of -date (default: yesterday) and the database's
 * version.
 */
public class ExampleProcess extends BaseProcess {

	public void run() throws Exception {
		String version = getJdbcTemplate().queryForString("SELECT VERSION()");
		logInfo("calcdate " + calcdate + ", database " + version);
	}
}
