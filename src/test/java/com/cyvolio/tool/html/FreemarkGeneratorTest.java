/*
 * Checks that FreemarkGenerator renders each Html's template from a temporary folder into an
 * output file there, using the given data. One generator renders two different templates in turn,
 * and each output must come from its own template. Asking for a template that does not exist must
 * raise a RuntimeException whose message names it.
 */
package com.cyvolio.tool.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyvolio.tool.domain.Html;
import com.cyvolio.tool.domain.Page;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HTML pages written from FreeMarker templates (job 7).
 */
public class FreemarkGeneratorTest {

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards, so templates and
	 * pages never carry over between runs.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Html html(String tplName, String htmlName, Object data) {
		Html html = new Html();
		html.setTplPath(folder.getRoot().getPath());
		html.setTplName(tplName);
		html.setEncoding("UTF-8");
		html.setHtmlPath(folder.getRoot().getPath());
		html.setHtmlName(htmlName);
		html.setTplData(data);
		return html;
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), "UTF-8");
	}

	@Test
	public void writesPagesFromTemplates() throws Exception {
		Files.write(new File(folder.getRoot(), "list.ftl").toPath(), "${title}:<#list page.pageNos as no> ${no}</#list>".getBytes("UTF-8"));
		Files.write(new File(folder.getRoot(), "other.ftl").toPath(), "other ${title}".getBytes("UTF-8"));
		// The expected output shows 2 as the page size and 5 as the row count: 5 rows at 2 per
		// page make 3 pages, listed as 1 2 3.
		Page page = new Page(2);
		page.initPage(5);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("title", "页");
		data.put("page", page);
		FreemarkGenerator generator = new FreemarkGenerator();
		generator.generateHtml(html("list.ftl", "list.html", data));
		generator.generateHtml(html("other.ftl", "other.html", data));
		assertEquals("页: 1 2 3", read("list.html"));
		assertEquals("other 页", read("other.html"));
		try {
			generator.generateHtml(html("missing.ftl", "missing.html", data));
			fail("a missing template was rendered");
		} catch (RuntimeException e) {
			assertEquals("get template error! template name is missing.ftl", e.getMessage());
		}
	}
}
