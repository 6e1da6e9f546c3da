/*
 * Carries one page to render: where its template lies and in what encoding, the data handed to it,
 * and the directory and file name the output goes to. It only stores values and checks none, so
 * any field may stay null.
 */
package com.cyvolio.tool.domain;

/**
 * 
 * 待生成页面的封装体 <br/>
 * ----------------------------------------------------------<br/>
 * 模板(目录、名称、编码)、模板数据及生成的html(目录、名称) <br/>
 * ----------------------------------------------------------<br/>
 */
public class Html {

	private String tplPath;// 模板目录
	private String tplName;// 模板名称
	private String encoding;// 编码
	private String htmlPath;// html存放目录
	private String htmlName;// html名称
	/**
	 * Any object; the test passes a Map whose keys, title and page, the template refers to.
	 */
	private Object tplData;// 模板数据

	public String getTplPath() {
		return tplPath;
	}

	public void setTplPath(String tplPath) {
		this.tplPath = tplPath;
	}

	public String getTplName() {
		return tplName;
	}

	public void setTplName(String tplName) {
		this.tplName = tplName;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getHtmlPath() {
		return htmlPath;
	}

	public void setHtmlPath(String htmlPath) {
		this.htmlPath = htmlPath;
	}

	public String getHtmlName() {
		return htmlName;
	}

	public void setHtmlName(String htmlName) {
		this.htmlName = htmlName;
	}

	public Object getTplData() {
		return tplData;
	}

	public void setTplData(Object tplData) {
		this.tplData = tplData;
	}
}
