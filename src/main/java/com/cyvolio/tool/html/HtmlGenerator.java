package com.cyvolio.tool.html;

import com.cyvolio.tool.domain.Html;

/**
 * 
 * Description:<br/>
 * Html生成机
 * 
 */
public interface HtmlGenerator {
	/**
	 * 生成html
	 * 
	 * @param html
	 *            待生成页面的封装体
	 */
	void generateHtml(Html html);
}
