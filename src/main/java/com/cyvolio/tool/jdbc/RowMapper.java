/*
 * Maps the current ResultSet row to one object, called once per row.
 */
package com.cyvolio.tool.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Description:<br/>
 * 行映射接口<br/>
 */
public interface RowMapper {

	Object mapRow(ResultSet rs) throws SQLException;

}
