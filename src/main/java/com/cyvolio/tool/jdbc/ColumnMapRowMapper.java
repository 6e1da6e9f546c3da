/*
 * Maps the row the cursor stands on to a label-to-value map in column order, without moving the
 * cursor.
 */
package com.cyvolio.tool.jdbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description:<br/>
 * 将一行映射为Map(列名 -> 值),保持列的顺序<br/>
 */
public class ColumnMapRowMapper implements RowMapper {

	@Override
	public Object mapRow(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			// Keys are column labels, so an alias becomes the key, and a repeated label keeps the
			// later value.
			row.put(meta.getColumnLabel(i), rs.getObject(i));
		}
		return row;
	}
}
