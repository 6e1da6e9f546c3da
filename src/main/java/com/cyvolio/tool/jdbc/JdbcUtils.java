package com.cyvolio.tool.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Description:<br/>
 * jdbc辅助方法<br/>
 */
public final class JdbcUtils {

	private JdbcUtils() {
	}

	/**
	 * Binds each arg at its position; null or no args bind nothing.
	 */
	public static void setPreparedStatementArgs(PreparedStatement ps, Object[] args) throws SQLException {
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
		}
	}

	/**
	 * Closes a non-null statement; a failure to close is reported, not thrown.
	 */
	public static void release(Statement st) {
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Closes a non-null result set; a failure to close is reported, not thrown.
	 */
	public static void release(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
