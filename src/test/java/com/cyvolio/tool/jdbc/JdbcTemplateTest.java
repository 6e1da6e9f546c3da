/*
 * Exercises JdbcTemplate inside a real processor run. runOnTable has Bootstrap start ProbeProcess,
 * whose action rebuilds a five-row table t and then runs the test's own checks. What the checks
 * throw is caught inside the run and rethrown afterwards, so a failed assertion reaches JUnit. The
 * tests cover updates, batches, mapped and callback queries, single-value queries with and without
 * a matching row, and paged queries with their counts and page numbers; the last test steps a
 * series by hand.
 */
package com.cyvolio.tool.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.tool.domain.Page;
import com.cyvolio.tool.lang.IntSeries;
import com.cyvolio.tool.lang.SeriesIterator;
import com.cyvolio.tool.spi.Bootstrap;
import com.cyvolio.tool.spi.process.ProbeProcess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * JdbcTemplate and paged queries, in a processor run through Bootstrap (jobs 5 and 6).
 */
public class JdbcTemplateTest {

	/**
	 * processor.classes is a JVM-wide property; clearing it keeps a later test from starting the
	 * processor named here.
	 */
	@After
	public void unset() {
		System.clearProperty("processor.classes");
	}

	/**
	 * Runs action in a ProbeProcess, on a table t holding the rows 1 to 5 named n1 to n5.
	 */
	static void runOnTable(ProbeProcess.Action action) throws Throwable {
		// RUNS is static and shared with the other test classes, so it is emptied before the count
		// check below.
		ProbeProcess.RUNS.clear();
		// A one-slot array lets the lambda hand out what it caught, since a local captured by a
		// lambda must be effectively final.
		Throwable[] failure = new Throwable[1];
		ProbeProcess.action = p -> {
			JdbcTemplate jdbc = p.jdbc();
			// Dropping first rebuilds t from scratch on each run, so no earlier test's changes
			// show. Rows 1 and 2 come from one multi-row insert, row 3 from a second batched
			// statement, and rows 4 and 5 from the two bound-argument forms.
			jdbc.execute("DROP TABLE IF EXISTS t");
			jdbc.execute("CREATE TABLE t (id INT PRIMARY KEY, name VARCHAR(20))");
			jdbc.batchUpdate("INSERT INTO t VALUES (1, 'n1'), (2, 'n2')", "INSERT INTO t VALUES (3, 'n3')");
			jdbc.executeSql("INSERT INTO t VALUES (?, ?)", 4, "n4");
			jdbc.execute("INSERT INTO t VALUES (?, ?)", new Object[] { 5, "n5" });
			try {
				action.run(p);
			} catch (Throwable e) {
				failure[0] = e;
			}
		};
		System.setProperty("processor.classes", "ProbeProcess");
		Bootstrap.main(new String[0]);
		// Exactly one run shows that Bootstrap found ProbeProcess and ran it once; only after that
		// is a caught failure rethrown.
		assertEquals(1, ProbeProcess.RUNS.size());
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	static List<Object> ids(List<?> rows) {
		List<Object> ids = new ArrayList<Object>();
		for (Object row : rows) {
			ids.add(((Map<?, ?>) row).get("id"));
		}
		return ids;
	}

	@Test
	public void updatesAndQueries() throws Throwable {
		runOnTable(p -> {
			JdbcTemplate jdbc = p.jdbc();
			// Each batched statement touches one row, so the counts are 1 and 1; afterwards t
			// holds rows 1 to 4, with row 4 named x.
			assertArrayEquals(new int[] { 1, 1 }, jdbc.batchUpdate("DELETE FROM t WHERE id = 5", "UPDATE t SET name = 'x' WHERE id = 4"));
			// Rows 1, 2 and 3 gain a trailing !, so the count is 3; row 4 stays x.
			assertEquals(3, jdbc.update("UPDATE t SET name = CONCAT(name, '!') WHERE id < 4"));
			assertEquals(Arrays.asList("n1!", "n2!"), jdbc.query((RowMapper) rs -> rs.getString("name"), "SELECT name FROM t WHERE id < ? ORDER BY id", 3));
			// A callback receives the result set itself and must step it with next() on its own;
			// rows go into the list passed to the constructor, reached as datas.
			CommonRowCallback<Integer> callback = new CommonRowCallback<Integer>(new ArrayList<Integer>()) {
				public void processRow(ResultSet rs) throws SQLException {
					while (rs.next()) {
						datas.add(rs.getInt(1));
					}
				}
			};
			jdbc.query(callback, "SELECT id FROM t WHERE name = ?", "x");
			assertEquals(Arrays.asList(4), callback.getDatas());
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("id", 1);
			row.put("label", "n1!");
			// Rows come back as maps keyed by column label, so the alias label is the key, and the
			// maps compare by content.
			assertEquals(Arrays.asList(row), jdbc.queryForList("SELECT id, name AS label FROM t WHERE id = ?", 1));
			// With a type given, each row yields its single column as that type: ids 4 and 3 as
			// Long, in descending order.
			assertEquals(Arrays.asList(4L, 3L), jdbc.queryForList(Long.class, "SELECT id FROM t WHERE id > ? ORDER BY id DESC", 2));
		});
	}

	@Test
	public void singleValuesWithARowAndWithNone() throws Throwable {
		runOnTable(p -> {
			JdbcTemplate jdbc = p.jdbc();
			// queryInt gives 0 when no row matches, while the queryFor* numeric methods give -1
			// and queryForString gives null; COUNT(*) always returns one row, here 5.
			assertEquals(5, jdbc.queryInt("SELECT COUNT(*) FROM t WHERE id > ?", 0));
			assertEquals(0, jdbc.queryInt("SELECT id FROM t WHERE id > ?", 9));
			assertEquals(3, jdbc.queryForInt("SELECT id FROM t WHERE id = 3"));
			assertEquals(-1, jdbc.queryForInt("SELECT id FROM t WHERE id = ?", new Object[] { 9 }));
			assertEquals(2L, jdbc.queryForLong("SELECT id FROM t WHERE id = ?", new Object[] { 2 }));
			assertEquals(-1L, jdbc.queryForLong("SELECT id FROM t WHERE id = 9"));
			// In MySQL, / is not integer division, so 3 / 2 gives 1.5.
			assertEquals(1.5f, jdbc.queryForFloat("SELECT id / 2 FROM t WHERE id = 3"), 0f);
			assertEquals(-1f, jdbc.queryForFloat("SELECT id FROM t WHERE id = ?", new Object[] { 9 }), 0f);
			assertEquals(2.5d, jdbc.queryForDouble("SELECT id / 2 FROM t WHERE id = ?", new Object[] { 5 }), 0d);
			assertEquals(-1d, jdbc.queryForDouble("SELECT id FROM t WHERE id = 9"), 0d);
			assertEquals("n2", jdbc.queryForString("SELECT name FROM t WHERE id = ?", new Object[] { 2 }));
			assertNull(jdbc.queryForString("SELECT name FROM t WHERE id = 9"));
		});
	}

	@Test
	public void pagesThroughATable() throws Throwable {
		runOnTable(p -> {
			// No order type is set, yet page 3 holds only row 1, so the default sorts id downward:
			// 5 4 | 3 2 | 1.
			Page last = new Page(2);
			last.setPageSql("SELECT id FROM t");
			last.setOrderField("id");
			last.setPageIndex(3);
			assertEquals(Arrays.asList(1), ids(p.jdbc().queryPage(last)));
			Page page = new Page(2);
			page.setPageSql("SELECT id FROM t");
			page.setOrderField("id");
			// Order type 1 sorts upward, giving pages 1 2 | 3 4 | 5; the query also fills rowCount
			// 5 and pageCount 3, which is 5 / 2 rounded up.
			page.setOrderType(1);
			assertEquals(Arrays.asList(1, 2), ids(p.jdbc().queryPage(page)));
			assertEquals(5, page.getRowCount());
			assertEquals(3, page.getPageCount());
			page.setPageIndex(2);
			assertEquals(Arrays.asList(3, 4), ids(p.jdbc().queryPage(page)));
			// Type 0 sorts downward again, so page 1 is 5 4.
			page.setOrderType(0);
			page.setPageIndex(1);
			assertEquals(Arrays.asList(5, 4), ids(p.jdbc().queryPage(page)));
			List<Integer> pageNos = new ArrayList<Integer>();
			// pageNos can be walked as integers, one per page from 1.
			for (Integer no : page.getPageNos()) {
				pageNos.add(no);
			}
			assertEquals(Arrays.asList(1, 2, 3), pageNos);
		});
	}

	@Test
	public void pagesWithAGivenCountSqlAndWithNoRows() throws Throwable {
		runOnTable(p -> {
			Page page = new Page(2);
			page.setPageSql("SELECT id FROM t WHERE id > ?");
			page.addPageSqlArgs(1);
			// The row count comes from this count SQL and its own args, not from the page SQL. Ids
			// 2 to 4 give 3, though the page SQL matches four rows and page 1 returns two of them.
			page.setCountSql("SELECT COUNT(*) FROM t WHERE id > ? AND id < ?");
			page.addCountSqlArgs(1, 5);
			assertEquals(2, ids(p.jdbc().queryPage(page, new ColumnMapRowMapper())).size());
			assertEquals(3, page.getRowCount());
			// No row matches, so the list is empty and the page count is 0, not 1.
			Page empty = new Page(2);
			empty.setPageSql("SELECT id FROM t WHERE id > ?");
			empty.addPageSqlArgs(9);
			assertTrue(p.jdbc().queryPage(empty).isEmpty());
			assertEquals(0, empty.getPageCount());
		});
	}

	@Test
	public void seriesStopsAtItsEnd() {
		// The end series is included: stepping from 1 to 3 yields 1, 2 and 3, after which hasNext
		// turns false.
		SeriesIterator<Integer, IntSeries> it = new SeriesIterator<Integer, IntSeries>(new IntSeries(1), new IntSeries(3));
		List<Integer> values = new ArrayList<Integer>();
		while (it.hasNext()) {
			values.add(it.next());
		}
		assertEquals(Arrays.asList(1, 2, 3), values);
	}
}
