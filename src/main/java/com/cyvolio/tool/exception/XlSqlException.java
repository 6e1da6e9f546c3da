package com.cyvolio.tool.exception;

/**
 * Description:<br/>
 * jdbc异常
 */
public class XlSqlException extends XlException {

}
