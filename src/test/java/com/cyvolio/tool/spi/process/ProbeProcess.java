/*
 * Lets a test choose at run time what a processor does and inspect the instance after Bootstrap
 * returns; both fields are static, so tests set them before each run.
 */
package com.cyvolio.tool.spi.process;

import com.cyvolio.tool.jdbc.JdbcTemplate;
import com.cyvolio.tool.spi.DataSourceRef;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * A processor for the tests: run() records itself and hands itself to {@link #action}.
 */
public class ProbeProcess extends BaseProcess {

	public interface Action {
		void run(ProbeProcess p) throws Exception;
	}

	public static Action action;

	public static final List<ProbeProcess> RUNS = new ArrayList<ProbeProcess>();

	@DataSourceRef(name = "dbpool")
	public Connection conn;

	/**
	 * Keeps the connection seen during run, so a test can check afterwards that it was closed.
	 */
	public Connection runConn;

	public void run() throws Exception {
		RUNS.add(this);
		runConn = getConn();
		action.run(this);
	}

	public JdbcTemplate jdbc() {
		return getJdbcTemplate();
	}
}
