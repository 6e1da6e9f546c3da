/*
 * Holds the paging state of one query: page and count SQL with their arguments, page size and
 * index, total rows, derived page count and sort order. JdbcTemplate.queryPage reads it, fills
 * rowCount through initPage from a count query whenever rowCount is not positive or refresh is
 * true, and turns pageIndex and pageSize into the LIMIT offset and length. The count, page index
 * and generated count SQL stay in the instance between calls.
 */
package com.cyvolio.tool.domain;

import com.cyvolio.tool.jdbc.SqlConstant;
import com.cyvolio.tool.lang.IntSeries;
import com.cyvolio.tool.lang.SeriesList;
import com.cyvolio.tool.util.SystemConfig;

/**
 * 
 * 分页实体 <br/>
 * ----------------------------------------------------------<br/>
 * refresh为true的分页将会自动初始化,rowCount小于等于0时也会初始化一次 <br/>
 * ----------------------------------------------------------<br/>
 */
public class Page {

	private int pageIndex = 0;// 当前页
	private int rowCount = 0;// 总记录数
	private int pageSize;// 每页数
	private int pageCount;// 总页数
	private int orderType = 0;// 排序顺序,0:倒序,1:顺序
	private String orderField;// 排序字段

	// pageSql
	private String pageSql;
	// sql参数
	private Object[] pageSqlArgs;

	// countSql
	private String countSql;
	// countSql参数
	private Object[] countSqlArgs = new Object[0];

	/**
	 * When true, queryPage recounts on every call even if rowCount is already positive.
	 */
	private boolean refresh = false;// 是否刷新分页

	public Page() {
		pageSize = SystemConfig.PAGE_SIZE;
	}

	public Page(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 初始化分页
	 * 
	 * @param rowCount
	 */
	public void initPage(int rowCount) {
		// pageCount is the ceiling of rowCount over pageSize, so pageSize must be at least 1; for
		// 25 rows and size 10 it is 2 + 1 = 3, and a pageIndex of 5 is then clamped to 3 while 0
		// becomes 1. A count of 0 resets both to 0.
		this.rowCount = rowCount;
		if (rowCount == 0) {
			this.pageIndex = 0;
			this.pageCount = 0;
		} else {
			// 计算总页数
			this.pageCount = (rowCount / this.pageSize) + (rowCount % this.pageSize == 0 ? 0 : 1);
			// 检查数据合法性
			if (this.pageIndex > this.pageCount) {
				this.pageIndex = this.pageCount;
			} else if (this.pageIndex < 1) {
				this.pageIndex = 1;
			}
		}
	}

	/**
	 * 添加pageSql中动态参数
	 * 
	 * @param args
	 */
	public void addPageSqlArgs(Object... args) {
		// Replaces any earlier arguments rather than adding to them; queryPage also copies these
		// into countSqlArgs when it builds the count SQL itself.
		this.pageSqlArgs = args;
	}

	/**
	 * 添加countSql中动态参数
	 * 
	 * @param args
	 */
	public void addCountSqlArgs(Object... args) {
		this.countSqlArgs = args;
	}

	/**
	 * 判断是否需要初始化,初始化之前rowCount<=0
	 * 
	 * @return
	 */
	public boolean isInit() {
		// True while rowCount is zero or negative, the same test as isEmpty, so an empty result
		// triggers a new count on each queryPage call.
		if (rowCount <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断返回的数据时候是无效的数据
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		if (rowCount <= 0) {
			return true;
		}
		return false;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Out-of-range values wrap: with pageCount 5, 6 becomes 1 and 0 becomes 5; before any count, a
	 * value below 1 becomes 0.
	 */
	public void setPageIndex(int pageIndex) {
		// Before the first count pageCount is 0, and initPage checks the index instead.
		if (this.pageCount > 0 && pageIndex > this.pageCount) {
			this.pageIndex = 1;
		} else if (pageIndex < 1) {
			this.pageIndex = this.pageCount;
		} else {
			this.pageIndex = pageIndex;
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int size) {
		// Sizes below 1 fall back to SystemConfig.PAGE_SIZE, keeping the divisor in initPage
		// positive.
		if (size < 1) {
			pageSize = SystemConfig.PAGE_SIZE;
		} else {
			pageSize = size;
		}
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		if (pageCount < 0) {
			this.pageCount = 0;
		} else {
			this.pageCount = pageCount;
		}
	}

	public String getSortSql() {
		// Returns an empty string when orderField is unset; orderType 0 gives descending and any
		// other value ascending, e.g. field id with 0 yields " ORDER BY id DESC ".
		if (orderField == null || orderField.isEmpty()) {
			return "";
		}
		if (this.orderType == 0) {
			return new StringBuilder().append(SqlConstant.SQL_ORDER).append(this.orderField).append(SqlConstant.SQL_ORDER_DESC).toString();
		}
		return new StringBuilder().append(SqlConstant.SQL_ORDER).append(this.orderField).append(SqlConstant.SQL_ORDER_ASC).toString();
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getOrderField() {
		return orderField;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	public String getPageSql() {
		return pageSql;
	}

	public void setPageSql(String pageSql) {
		this.pageSql = pageSql;
	}

	public Object[] getPageSqlArgs() {
		return pageSqlArgs;
	}

	public void setPageSqlArgs(Object[] pageSqlArgs) {
		this.pageSqlArgs = pageSqlArgs;
	}

	public SeriesList<Integer, IntSeries> getPageNos() {
		// Built fresh from the current pageCount on each call, so it follows the latest count.
		return new SeriesList<Integer, IntSeries>(new IntSeries(1), pageCount);
	}

	public String getCountSql() {
		return countSql;
	}

	public void setCountSql(String countSql) {
		this.countSql = countSql;
	}

	public Object[] getCountSqlArgs() {
		return countSqlArgs;
	}

	public void setCountSqlArgs(Object[] countSqlArgs) {
		this.countSqlArgs = countSqlArgs;
	}

}
