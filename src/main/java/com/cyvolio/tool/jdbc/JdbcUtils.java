package com.cyvolio.tool.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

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
	 * Closes a non-null statement or result set; a failure to close is reported, not thrown.
	 */
	public static void release(AutoCloseable resource) {
		if (resource != null) {
			try {
				resource.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
