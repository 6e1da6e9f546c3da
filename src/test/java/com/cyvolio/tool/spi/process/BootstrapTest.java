/*
 * Runs processors through Bootstrap.main as the program does, naming them in the processor.classes
 * system property. The tests check that full and simple names both work and that blank entries are
 * skipped. They check that a failing processor is destroyed while the next still runs, and that
 * the lifecycle supplies a connection, statement, log file and date fields, then closes the
 * connection. They also check how the date and the hour default or follow the args.
 */
package com.cyvolio.tool.spi.process;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.tool.spi.Bootstrap;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Processors run through Bootstrap as the program runs them (jobs 1, 3 and 4).
 */
public class BootstrapTest {

	/**
	 * RUNS and action are static, so each test starts with no recorded runs and an action that
	 * does nothing.
	 */
	@Before
	public void clear() {
		ProbeProcess.RUNS.clear();
		ProbeProcess.action = p -> {
		};
	}

	@After
	public void unset() {
		System.clearProperty("processor.classes");
	}

	static void run(String classes, String... args) throws Throwable {
		System.setProperty("processor.classes", classes);
		Bootstrap.main(args);
	}

	@Test
	public void runsNamedProcessorWithArgsAndConnection() throws Throwable {
		// The connection field marked with @DataSourceRef must already be filled and live when run
		// is called.
		ProbeProcess.action = p -> assertTrue(p.conn.isValid(2));
		run("com.cyvolio.tool.spi.process.ProbeProcess", "-x", "1");
		assertEquals(1, ProbeProcess.RUNS.size());
		assertArrayEquals(new String[] { "-x", "1" }, ProbeProcess.RUNS.get(0).getArgs());
	}

	@Test
	public void missingPropertyStopsStartUp() throws Throwable {
		try {
			Bootstrap.main(new String[0]);
		} catch (RuntimeException e) {
			assertEquals("Didn't find the value of processor.classes!", e.getMessage());
			return;
		}
		throw new AssertionError("started without processor.classes");
	}

	@Test
	public void simpleNamesAreFoundAndBlankEntriesSkipped() throws Throwable {
		// Entries are trimmed and empty ones dropped, and the simple name still resolves to the
		// class.
		run(" ,ProbeProcess,,  ");
		assertEquals(1, ProbeProcess.RUNS.size());
	}

	@Test
	public void failingProcessorIsDestroyedAndTheNextRuns() throws Throwable {
		ProbeProcess.action = p -> {
			// Only the first run throws; the second must still run, and the first one's connection
			// must be closed afterwards.
			if (ProbeProcess.RUNS.size() == 1) {
				throw new Exception("boom");
			}
		};
		run("ProbeProcess,ProbeProcess");
		assertEquals(2, ProbeProcess.RUNS.size());
		assertTrue(ProbeProcess.RUNS.get(0).runConn.isClosed());
	}

	@Test(timeout = 60000)
	public void lifecycleGivesDateLogConnectionAndScripts() throws Throwable {
		File touched = new File("target/touched-by-script");
		touched.delete();
		ProbeProcess.action = p -> {
			assertTrue(p.getConn().getAutoCommit());
			assertTrue(p.getStmt().executeQuery("SELECT 1").next());
			// The script writes 300000 bytes to standard output, and the test still expects it to
			// finish and touch the file within the time limit.
			p.runScript(false, "sh", "-c", "head -c 300000 /dev/zero; touch " + touched.getPath());
		};
		// -DATE in capitals is accepted, and the date fills both calcdate and _calcdate.
		run("ProbeProcess", "-DATE", "20070101");
		ProbeProcess p = ProbeProcess.RUNS.get(0);
		assertEquals("20070101", p.calcdate);
		assertEquals("2007-01-01", p._calcdate);
		assertTrue(touched.exists());
		assertTrue(p.runConn.isClosed());
		// The shared static CONN must be cleared once the run ends.
		assertNull(BaseProcess.CONN);
		String log = new String(Files.readAllBytes(new File("target/logs/ProbeProcess.log").toPath()));
		assertTrue(log.contains("Logger initialized"));
	}

	@Test
	public void dateDefaultsToYesterday() throws Throwable {
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		run("ProbeProcess");
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(yesterday.getTime()), ProbeProcess.RUNS.get(0).calcdate);
	}

	@Test
	public void hourDefaultsToThePreviousWholeHour() throws Throwable {
		Calendar hour = Calendar.getInstance();
		// The expected default is the start of the previous whole hour; startTime and endTime are
		// in seconds, one hour apart.
		hour.add(Calendar.HOUR_OF_DAY, -1);
		hour.set(Calendar.MINUTE, 0);
		hour.set(Calendar.SECOND, 0);
		hour.set(Calendar.MILLISECOND, 0);
		run("HourProbe");
		assertEquals(hour.get(Calendar.HOUR_OF_DAY), HourProbe.last.hour);
		assertEquals(hour.getTimeInMillis() / 1000, HourProbe.last.startTime);
		assertEquals(HourProbe.last.startTime + 3600, HourProbe.last.endTime);
	}

	@Test
	public void hourBeforeDateSetsTheSpan() throws Throwable {
		// -hour is given before -date, and the span must still start at 05:00 local time on
		// 2009-01-01.
		run("HourProbe", "-hour", "5", "-date", "20090101");
		Calendar start = Calendar.getInstance();
		start.clear();
		start.set(2009, Calendar.JANUARY, 1, 5, 0);
		assertEquals("2009-01-01", HourProbe.last._calcdate);
		assertEquals(start.getTimeInMillis() / 1000, HourProbe.last.startTime);
		assertEquals(HourProbe.last.startTime + 3600, HourProbe.last.endTime);
	}
}
