/*
 * Contract for SQL access: Page-driven paging, callback and row-mapper queries, single-column
 * reads, statement execution and updates. In JdbcTemplate the varargs methods without a throws
 * clause wrap failures in XlException, while the others let SQLException through.
 */
package com.cyvolio.tool.jdbc;

import com.cyvolio.tool.domain.Page;

import java.sql.SQLException;
import java.util.List;

/**
 * Description:<br/>
 * sql操作接口<br/>
 */
public interface JdbcOperations {

	public List queryPage(Page page, RowMapper rowMapper);

	public List queryPage(Page page);

	public void query(RowCallbackHandler rch, String sql, Object... args);

	public List query(RowMapper rowMapper, String sql, Object... args);

	public List queryForList(String sql, Object... args);

	public int queryInt(String sql, Object... args);

	public void executeSql(String sql, Object... args);

	public void execute(String sql) throws SQLException;

	public void execute(String sql, Object[] objs) throws SQLException;

	public int update(String sql) throws SQLException;

	public int[] batchUpdate(String... sqls) throws SQLException;

	/**
	 * In JdbcTemplate the queryFor methods return -1 when no row comes back (null for
	 * queryForString), whereas queryInt returns 0.
	 */
	public int queryForInt(String sql) throws SQLException;

	public int queryForInt(String sql, Object[] objs) throws SQLException;

	public long queryForLong(String sql) throws SQLException;

	public long queryForLong(String sql, Object[] objs) throws SQLException;

	public float queryForFloat(String sql) throws SQLException;

	public float queryForFloat(String sql, Object[] objs) throws SQLException;

	public double queryForDouble(String sql) throws SQLException;

	public double queryForDouble(String sql, Object[] objs) throws SQLException;

	public String queryForString(String sql) throws SQLException;

	public String queryForString(String sql, Object[] objs) throws SQLException;

}
