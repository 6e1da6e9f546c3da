package com.cyvolio.tool.spi.process;

import com.cyvolio.tool.jdbc.JdbcTemplate;
import com.cyvolio.tool.spi.DataSourceRef;
import com.cyvolio.tool.spi.Processor;
import com.cyvolio.tool.spi.ResourceRef;
import com.cyvolio.tool.spi.util.StringTools;
import com.cyvolio.tool.spi.util.Validator;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Shared base for processors. init sets up logging, the database statement and the -date argument;
 * destroy releases the statement and the connection.
 */
public abstract class BaseProcess implements Processor {

	/**
	 * log
	 */
	private Logger log;

	/**
	 * windows operation system
	 */
	public static final boolean WINDOWS = System.getProperty("os.name").indexOf("Windows") != -1;

	/**
	 * the args -date, default is yesterday
	 */
	protected String calcdate = StringTools.yesterday();

	/**
	 * the string date eg: 2007-10-29
	 */
	protected String _calcdate = StringTools._yesterday();

	/**
	 * database connect
	 */
	public static Connection CONN = null;

	/**
	 * this statement object, can use open and close
	 */
	private Statement stmt;

	@DataSourceRef(name = DataSourceRef.PREFIX_DEFAULT)
	private DataSource source;

	/**
	 * @see #init()
	 */
	@ResourceRef
	protected String[] args;

	private JdbcTemplate jdbcTemplate;

	/**
	 * log4j init
	 */
	private final void initLogFile() {
		try {
			Class<?> clazz = this.getClass();
			log = Logger.getLogger(clazz);
			PatternLayout pl = new PatternLayout();
			pl.setConversionPattern("%d [%t] %-5p %c - %m%n");
			// The log directory is "logs" beside the classpath root's folder. For example, classes
			// at app/classes write to app/logs/<SimpleClassName>.log.
			File logPathDir = new File(clazz.getResource("/").toURI()).getParentFile();
			logPathDir = new File(logPathDir.getAbsolutePath() + "/logs/");
			logPathDir.mkdirs();
			FileAppender fa = new FileAppender(pl, logPathDir.getAbsolutePath() + "/" + this.getClass().getSimpleName() + ".log");
			ConsoleAppender ca = new ConsoleAppender(pl);
			log.addAppender(fa);
			log.addAppender(ca);
			log.info("Logger initialized ...");
		} catch (Exception ex) {
			// A failure here is only printed. If log was never set, the log helpers below fall
			// back to System.out and System.err.
			ex.printStackTrace();
			System.err.println("Initialize log file was fail!");
		}
	}

	/**
	 * @see DataSource
	 */
	private final void initStatement() throws SQLException {
		try {
			// CONN is static, so all instances share the last connection opened, and destroy on
			// any instance closes it for all of them.
			CONN = source.getConnection();

			if (!CONN.getAutoCommit()) {
				// Autocommit is forced on, so each statement run through stmt commits by itself.
				CONN.setAutoCommit(true);
			}
			if (CONN != null) {
				stmt = CONN.createStatement();
			}
		} catch (SQLException e) {
			this.logError(e);
			// Rethrown so that init stops before argsDay runs and before the JdbcTemplate is
			// created.
			throw e;
		}
	}

	public void init() throws Exception {
		// Logging is set up first so that a connection failure in initStatement is written to the
		// log file.
		this.initLogFile();
		this.initStatement();// 如果数据库连接初始化失败则直接退出
		this.argsDay();
		this.jdbcTemplate = new JdbcTemplate();
	}

	public void destroy() {
		// Each close has its own try, so a failing statement close still lets the connection
		// close. A field is nulled only after its close succeeds.
		if (stmt != null) {
			try {
				stmt.close();
				stmt = null;
			} catch (SQLException e) {
				this.logError(e);
			}
		}
		if (CONN != null) {
			try {
				CONN.close();
				CONN = null;
			} catch (SQLException e) {
				this.logError(e);
			}
		}
	}

	/**
	 * Check -date and assignment for calcdate and _calcdate
	 * 
	 * @see calcdate
	 * @see _calcdate
	 */
	protected void argsDay() throws Exception {
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				// Matching is case-insensitive. A trailing -date with no value is ignored, and
				// only the first -date counts. For example, -date 20070101 gives _calcdate
				// 2007-01-01.
				if ("-date".equalsIgnoreCase(args[i]) && i < args.length - 1) {
					calcdate = args[i + 1];
					if (!Validator.isDateYMD(calcdate)) {
						throw new Exception("The args  -date is error. The date must be yyyyMMdd eg. 20070101.");
					}
					_calcdate = calcdate.substring(0, 4) + "-" + calcdate.substring(4, 6) + "-" + calcdate.substring(6, 8);
					break;
				}
			}
		}
	}

	/**
	 * run shell script or bat file. Eg: runScript(true, "shell.sh", "aaa",
	 * "bbb"); or runScript(true, "shell.sh");
	 * 
	 * @param isRunInWindows
	 *            if true run in windows operation system too
	 * @param command
	 */
	protected void runScript(boolean isRunInWindows, String... command) {
		// Skipped on Windows unless isRunInWindows is true.
		if (!isRunInWindows && WINDOWS) {
			return;
		}
		// command must hold at least one element, the script path.
		log.info("run script: " + command[0]);
		ProcessBuilder pb = new ProcessBuilder(command);
		// The script's output is discarded, so a full pipe cannot block it.
		pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
		Process process = null;
		try {
			process = pb.start();
			// Blocks until the script exits. Start or wait failures are only logged, never thrown
			// to the caller.
			process.waitFor();
		} catch (Exception e) {
			this.logError(e);
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * @see #log
	 */
	protected void logError(Exception e) {
		if (log != null) {
			// log4j takes e as the message, so only e.toString() is recorded. The fallback prints
			// the full stack trace.
			log.error(e);
		} else {
			e.printStackTrace();
		}
	}

	/**
	 * print error content to logfile
	 * 
	 * @see #log
	 */
	protected void logError(String s) {
		if (log != null) {
			log.error(s);
		} else {
			System.err.println(s);
		}
	}

	/**
	 * print info content to logfile
	 * 
	 * @see #log
	 */
	protected void logInfo(String s) {
		if (log != null) {
			log.info(s);
		} else {
			System.out.println(s);
		}

	}

	/**
	 * print warn content to logfile
	 * 
	 * @see #log
	 */
	protected void logWarn(String s) {
		if (log != null) {
			log.warn(s);
		} else {
			System.err.println(s);
		}
	}

	/**
	 * @return args
	 */
	protected String[] getArgs() {
		return args;
	}

	/**
	 * @return connection
	 */
	protected Connection getConn() {
		return CONN;
	}

	/**
	 * @return statement
	 */
	protected Statement getStmt() {
		return stmt;
	}

	/**
	 * @return log
	 */
	protected Logger getLog() {
		return log;
	}

	/**
	 * @return the current time
	 */
	protected String now() {
		return StringTools.now();
	}

	/**
	 * @return jdbcTemplate
	 */
	protected final JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}
}
