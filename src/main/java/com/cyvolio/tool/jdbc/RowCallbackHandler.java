/*
 * Receives a whole ResultSet; JdbcTemplate.query calls it once per query.
 */
package com.cyvolio.tool.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Description:<br/>
 * 行回调函数接口<br/>
 */
public interface RowCallbackHandler {

	void processRow(ResultSet rs) throws SQLException;

}
