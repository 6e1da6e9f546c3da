/*
 * Checks that a processor failing in run is reported by mail. A local SMTP test server on port 25
 * receives the mail sent with the shipped settings. The test then reads back its subject,
 * recipient and body.
 */
package com.cyvolio.tool.spi.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolio.tool.spi.Bootstrap;
import com.dumbster.smtp.SimpleSmtpServer;
import com.dumbster.smtp.SmtpMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * A failing processor's error mail, through the shipped settings' SMTP server on port 25 (job 9).
 */
public class ErrorMailTest {

	@After
	public void unset() {
		System.clearProperty("processor.classes");
	}

	@Test
	public void failureIsMailed() throws Throwable {
		ProbeProcess.RUNS.clear();
		ProbeProcess.action = p -> {
			throw new IllegalStateException("boom");
		};
		// try-with-resources stops the server even when an assertion fails, which frees port 25.
		try (SimpleSmtpServer server = SimpleSmtpServer.start(25)) {
			System.setProperty("processor.classes", "ProbeProcess");
			Bootstrap.main(new String[0]);
			List<SmtpMessage> mails = server.getReceivedEmails();
			assertEquals(1, mails.size());
			SmtpMessage mail = mails.get(0);
			assertEquals("Exception: com.cyvolio.tool.spi.process.ProbeProcess", mail.getHeaderValue("Subject"));
			assertEquals("admin@localhost", mail.getHeaderValue("To"));
			// The body starts with the exception message and carries a stack trace down to run,
			// from which the action was called.
			assertTrue(mail.getBody().startsWith("boom"));
			assertTrue(mail.getBody().contains("ProbeProcess.run(ProbeProcess.java:"));
		}
	}
}
