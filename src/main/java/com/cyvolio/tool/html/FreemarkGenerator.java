/*
 * Renders an Html description to a file with FreeMarker. generateHtml caches the Configuration for
 * one template directory and the last loaded Template, rebuilding the configuration only when the
 * directory changes and reloading the template when the directory or template name changes. create
 * then merges the data model into htmlPath/htmlName in the given encoding. The cache lives in
 * unsynchronized instance fields.
 */
package com.cyvolio.tool.html;

import com.cyvolio.tool.domain.Html;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 基于freemark模板引擎的生成器<br/>
 */
public class FreemarkGenerator implements HtmlGenerator {

	/* 存放路径 */
	private String ftlPath;

	/* 存放名称 */
	private String ftlName;

	private Configuration config;

	private Template template;

	public FreemarkGenerator() {

	}

	public FreemarkGenerator(String templatePath) {
		config = initConfiguration(templatePath);
	}

	/**
	 * ftlPath is recorded only after the directory is accepted, so a rejected path is tried again
	 * on the next call; the failure is rethrown unchecked with the path in the message.
	 */
	private final Configuration initConfiguration(String path) {
		/* 创建一个Configuration对象 */
		Configuration configuration = new Configuration();
		try {
			/* 设置模板文件所在的路径 */
			configuration.setDirectoryForTemplateLoading(new File(path));
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(new StringBuilder("init configuration error,directory of template is ").append(path).toString());
		}
		ftlPath = path;
		return configuration;
	}

	@Override
	public void generateHtml(Html html) {

		// After the no-argument constructor ftlPath is null, which forces configuration on the
		// first call.
		if (ftlPath == null || ftlPath.isEmpty() || !ftlPath.equals(html.getTplPath())) {
			config = initConfiguration(html.getTplPath());
			// 模板路径变化后需重新加载模板
			template = null;
		}
		if (config == null) {
			throw new RuntimeException("configuration is not init");
		}

		/* 加载一个模板，创建一个模板对象 */
		if (template == null || !html.getTplName().equals(ftlName) || !ftlPath.equals(html.getTplPath())) {
			// Only a new directory or template name reloads; a change of encoding alone reuses the
			// cached Template.
			ftlName = html.getTplName();
			try {
				template = config.getTemplate(ftlName, html.getEncoding());
			} catch (IOException e) {
				template = null;
				e.printStackTrace();
				throw new RuntimeException(new StringBuilder("get template error! template name is ").append(html.getTplName()).toString());
			}
		}

		String htmlFile = new StringBuilder().append(html.getHtmlPath()).append(File.separator).append(html.getHtmlName()).toString();

		// 生成html
		create(template, html.getTplData(), htmlFile, html.getEncoding());

	}

	/**
	 * Any failure while opening or rendering is rethrown as RuntimeException naming the file,
	 * while a failure to close is only printed; the writer is closed whenever it was opened.
	 */
	public static void create(Template tpl, Object ftlData, String htmlFile, String encoding) {
		Writer out = null;
		try {
			/* 创建一个Writer对象，指定生成的文件名和编码 */
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(htmlFile), encoding));
			/* 调用模板对象的process方法输出文件 */
			tpl.process(ftlData, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(new StringBuilder("generate html error! html name is ").append(htmlFile).toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
