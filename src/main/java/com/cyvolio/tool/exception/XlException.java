/*
 * Unchecked exception; JdbcTemplate wraps SQLException in it in query, queryPage, queryInt and
 * executeSql, so their callers need no throws clause.
 */
package com.cyvolio.tool.exception;

/**
 * Description:<br/> 
 * 基于RuntimeException的通用异常<br/> 
 */
public class XlException extends RuntimeException {

	public XlException() {
		super();
	}

	public XlException(String message, Throwable cause) {
		super(message, cause);
	}

	public XlException(String message) {
		super(message);
	}

	public XlException(Throwable cause) {
		super(cause);
	}

}
