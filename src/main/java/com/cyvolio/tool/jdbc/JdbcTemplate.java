/*
 * Runs SQL on the shared connection BaseProcess.CONN, which it never opens or closes: each method
 * prepares or creates a statement, binds arguments through JdbcUtils.setPreparedStatementArgs,
 * reads the result and releases statement and result set in finally. queryPage builds a count
 * query and a LIMIT list query by wrapping the page SQL as derived table $a, running them through
 * queryInt and query. Varargs methods wrap SQLException in XlException; the rest let it propagate.
 */
package com.cyvolio.tool.jdbc;

import com.cyvolio.tool.domain.Page;
import com.cyvolio.tool.exception.XlException;
import com.cyvolio.tool.spi.process.BaseProcess;
import com.cyvolio.tool.spi.util.StringTools;
import com.cyvolio.tool.util.ArrayUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JdbcTemplate implements JdbcOperations {

	/**
	 * Runs any statement with bound arguments and discards its result; failures surface as
	 * XlException.
	 */
	@Override
	public void executeSql(String sql, Object... args) {
		PreparedStatement ps = null;
		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, args);
			ps.execute();
		} catch (SQLException e) {
			throw new XlException(e);
		} finally {
			JdbcUtils.release(ps);
		}
	}

	/**
	 * Returns 0 when the query yields no row and column 1 of the first row otherwise; queryPage
	 * feeds this to initPage, where 0 marks the page empty. Any exception, not only SQLException,
	 * is wrapped.
	 */
	@Override
	public int queryInt(String sql, Object... args) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, args);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return 0;
			}
			return rs.getInt(1);
		} catch (Exception e) {
			throw new XlException(e);
		} finally {
			JdbcUtils.release(ps);
			JdbcUtils.release(rs);
		}
	}

	/**
	 * Maps each row with ColumnMapRowMapper.
	 */
	@Override
	public List queryPage(Page page) {
		return queryPage(page, new ColumnMapRowMapper());
	}

	/**
	 * pageSql must be set, since its length sizes the builder. The count runs only when rowCount
	 * is not positive or refresh is true; otherwise the stored count and pageIndex are reused as
	 * they are.
	 */
	@Override
	public List queryPage(Page page, RowMapper rowMapper) {
		StringBuilder sb = new StringBuilder(page.getPageSql().length() + 100);
		if (page.isInit() || page.isRefresh()) {
			// The generated count SQL is stored in the page and reused, with the page arguments as
			// its arguments; pageSql "SELECT * FROM t WHERE a=?" becomes "SELECT COUNT(*) FROM
			// (SELECT * FROM t WHERE a=?) $a".
			if (StringTools.isEmpty(page.getCountSql())) {
				// 组装countSql
				sb.append(SqlConstant.PAGESQL_SELECT_COUNT);
				sb.append(page.getPageSql());
				sb.append(SqlConstant.PAGESQL_SELECT_END);
				page.setCountSql(sb.toString());
				page.setCountSqlArgs(page.getPageSqlArgs());
				sb.setLength(0);// 清空sb
			}
			page.initPage(queryInt(page.getCountSql(), page.getCountSqlArgs()));
		}
		// 无效的结果集则直接返回
		if (page.isEmpty()) {
			// No list query runs when the count is still zero or negative; the shared
			// ArrayUtils.LIST_EMPTY is returned instead of a new list.
			return ArrayUtils.LIST_EMPTY;
		}
		// 组装listSql
		sb.append(SqlConstant.PAGESQL_SELECT_LIST);
		// The list SQL is "SELECT $a.* FROM (" + pageSql + ") $a" + sort + " LIMIT ?,?", so the
		// sort applies outside the derived table and orderField must name one of its output
		// columns.
		sb.append(page.getPageSql());
		sb.append(SqlConstant.PAGESQL_SELECT_END);
		sb.append(page.getSortSql());
		sb.append(SqlConstant.SQL_LIMIT);
		// The offset is (pageIndex - 1) * pageSize: page 3 of size 10 gives 20 and 10, i.e. rows
		// 21 to 30; mergeArray combines these with the page arguments for the trailing LIMIT
		// placeholders.
		Object[] sqlParams = ArrayUtils.mergeArray(page.getPageSqlArgs(), (page.getPageIndex() - 1) * page.getPageSize(), page.getPageSize());
		// 查询结果集
		return query(rowMapper, sb.toString(), sqlParams);
	}

	/**
	 * Hands the whole ResultSet to the handler once, so the handler iterates it itself; the set is
	 * closed on return, so anything needed later must be copied out.
	 */
	@Override
	public void query(RowCallbackHandler rch, String sql, Object... args) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, args);
			rs = ps.executeQuery();
			rch.processRow(rs);
		} catch (SQLException e) {
			throw new XlException("execute sql of query error", e);
		} finally {
			JdbcUtils.release(rs);
			JdbcUtils.release(ps);
		}
	}

	/**
	 * Calls mapRow once per row, in result order, into a new list, which is empty when no rows
	 * match.
	 */
	@Override
	public List query(RowMapper rowMapper, String sql, Object... args) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List datas = new ArrayList();
		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, args);
			rs = ps.executeQuery();
			while (rs.next()) {
				datas.add(rowMapper.mapRow(rs));
			}
			return datas;
		} catch (SQLException e) {
			throw new XlException("execute sql of query error", e);
		} finally {
			JdbcUtils.release(rs);
			JdbcUtils.release(ps);
		}
	}

	@Override
	public List queryForList(String sql, Object... args) {
		return query(new ColumnMapRowMapper(), sql, args);
	}

	/**
	 * Reads only column 1 of each row; Date yields Timestamp values, and a class not listed adds
	 * nothing, giving an empty list. SQL NULL comes back as 0 for the numeric types, per JDBC.
	 */
	public List queryForList(Class clazz, String sql, Object... args) {

		PreparedStatement ps = null;
		ResultSet rs = null;
		List datas = new ArrayList();

		try {

			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, args);

			rs = ps.executeQuery();

			while (rs.next()) {
				if (String.class.equals(clazz)) {
					datas.add(rs.getString(1));
				} else if (Integer.class.equals(clazz)) {
					datas.add(rs.getInt(1));
				} else if (Double.class.equals(clazz)) {
					datas.add(rs.getDouble(1));
				} else if (Long.class.equals(clazz)) {
					datas.add(rs.getLong(1));
				} else if (Short.class.equals(clazz)) {
					datas.add(rs.getShort(1));
				} else if (Float.class.equals(clazz)) {
					datas.add(rs.getFloat(1));
				} else if (Date.class.equals(clazz)) {
					datas.add(rs.getTimestamp(1));
				}
			}

			return datas;

		} catch (SQLException e) {
			throw new XlException("execute sql of queryForList error", e);
		} finally {
			JdbcUtils.release(ps);
			JdbcUtils.release(rs);
		}
	}

	/**
	 * Sends all strings as one batch on one Statement and returns the update counts in the same
	 * order; SQLException propagates.
	 */
	@Override
	public int[] batchUpdate(String... sqls) throws SQLException {

		Statement st = null;

		try {
			st = BaseProcess.CONN.createStatement();
			for (String s : sqls) {
				st.addBatch(s);
			}
			return st.executeBatch();
		} finally {
			if (null != st) {
				st.close();
			}
		}

	}

	@Override
	public void execute(String sql) throws SQLException {

		Statement st = null;

		try {
			st = BaseProcess.CONN.createStatement();
			st.execute(sql);
		} finally {
			JdbcUtils.release(st);
		}

	}

	@Override
	public void execute(String sql, Object[] objs) throws SQLException {

		PreparedStatement ps = null;

		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, objs);
			ps.execute();
		} finally {
			JdbcUtils.release(ps);
		}

	}

	/**
	 * Returns -1 when no row comes back; the other numeric queryFor methods follow the same shape,
	 * and queryForString returns null instead.
	 */
	@Override
	public double queryForDouble(String sql) throws SQLException {

		Statement st = null;
		ResultSet rs = null;

		try {
			st = BaseProcess.CONN.createStatement();
			rs = st.executeQuery(sql);
			if (!rs.next()) {
				return -1d;
			}
			return rs.getDouble(1);
		} finally {
			JdbcUtils.release(st);
			JdbcUtils.release(rs);
		}

	}

	@Override
	public double queryForDouble(String sql, Object[] objs) throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, objs);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return -1d;
			}
			return rs.getDouble(1);
		} finally {
			JdbcUtils.release(ps);
			JdbcUtils.release(rs);
		}
	}

	@Override
	public float queryForFloat(String sql) throws SQLException {

		Statement st = null;
		ResultSet rs = null;

		try {
			st = BaseProcess.CONN.createStatement();
			rs = st.executeQuery(sql);
			if (!rs.next()) {
				return -1F;
			}
			return rs.getFloat(1);
		} finally {
			JdbcUtils.release(st);
			JdbcUtils.release(rs);
		}

	}

	@Override
	public float queryForFloat(String sql, Object[] objs) throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, objs);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return -1F;
			}
			return rs.getFloat(1);
		} finally {
			JdbcUtils.release(ps);
			JdbcUtils.release(rs);
		}

	}

	@Override
	public int queryForInt(String sql) throws SQLException {
		Statement st = null;
		ResultSet rs = null;
		try {
			st = BaseProcess.CONN.createStatement();
			rs = st.executeQuery(sql);
			if (!rs.next()) {
				return -1;
			}
			return rs.getInt(1);
		} finally {
			JdbcUtils.release(st);
			JdbcUtils.release(rs);
		}
	}

	@Override
	public int queryForInt(String sql, Object[] objs) throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, objs);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return -1;
			}
			return rs.getInt(1);
		} finally {
			JdbcUtils.release(ps);
			JdbcUtils.release(rs);
		}

	}

	@Override
	public long queryForLong(String sql) throws SQLException {

		Statement st = null;
		ResultSet rs = null;

		try {
			st = BaseProcess.CONN.createStatement();
			rs = st.executeQuery(sql);
			if (!rs.next()) {
				return -1L;
			}
			return rs.getLong(1);
		} finally {
			JdbcUtils.release(st);
			JdbcUtils.release(rs);
		}

	}

	@Override
	public long queryForLong(String sql, Object[] objs) throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, objs);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return -1L;
			}
			return rs.getLong(1);
		} finally {
			JdbcUtils.release(ps);
			JdbcUtils.release(rs);
		}
	}

	@Override
	public String queryForString(String sql) throws SQLException {

		Statement st = null;
		ResultSet rs = null;

		try {
			st = BaseProcess.CONN.createStatement();
			rs = st.executeQuery(sql);
			if (!rs.next()) {
				return null;
			}
			return rs.getString(1);
		} finally {
			JdbcUtils.release(st);
			JdbcUtils.release(rs);
		}
	}

	@Override
	public String queryForString(String sql, Object[] objs) throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = BaseProcess.CONN.prepareStatement(sql);
			JdbcUtils.setPreparedStatementArgs(ps, objs);
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			return rs.getString(1);
		} finally {
			JdbcUtils.release(ps);
			JdbcUtils.release(rs);
		}
	}

	/**
	 * Returns the affected row count from executeUpdate.
	 */
	@Override
	public int update(String sql) throws SQLException {
		Statement st = null;
		try {
			st = BaseProcess.CONN.createStatement();
			return st.executeUpdate(sql);
		} finally {
			JdbcUtils.release(st);
		}
	}
}
