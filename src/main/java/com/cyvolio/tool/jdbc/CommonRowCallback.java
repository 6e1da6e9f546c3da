/*
 * Base RowCallbackHandler holding a caller-supplied list; subclasses add to datas in processRow,
 * and getDatas returns that same list.
 */
package com.cyvolio.tool.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public abstract class CommonRowCallback<T> implements RowCallbackHandler {

	protected List<T> datas;

	public CommonRowCallback(List<T> datas) {
		this.datas = datas;
	}

	public List<T> getDatas() {
		return this.datas;
	}

	public abstract void processRow(ResultSet rs) throws SQLException;

}
