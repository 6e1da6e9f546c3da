package com.cyvolio.tool.spi.util;

import com.cyvolio.tool.util.SystemConfig;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A mail sent through the SMTP server of systemConfig.properties (mail.server, port 25), from
 * mail.from, signing in with mail.username and mail.password where the server offers AUTH.
 */
public class Mail {

	private boolean textPlain;

	private String subject;

	private String content;

	/**
	 * comma-separated addresses
	 */
	private String to;

	/**
	 * comma-separated addresses
	 */
	private String cc;

	/**
	 * Sends the mail, as text/plain when textPlain is set, else as text/html, in UTF-8. A failure
	 * is printed to the error stream, not thrown.
	 */
	public void send() {
		Properties props = new Properties();
		props.put("mail.smtp.host", SystemConfig.MAIL_SERVER);
		props.put("mail.smtp.port", "25");
		props.put("mail.smtp.auth", "true");
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(SystemConfig.MAIL_FROM));
			if (StringTools.isNotEmpty(to)) {
				message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			}
			if (StringTools.isNotEmpty(cc)) {
				message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
			}
			message.setSubject(subject, "UTF-8");
			message.setText(content, "UTF-8", textPlain ? "plain" : "html");
			Transport.send(message, SystemConfig.MAIL_USERNAME, SystemConfig.MAIL_PASSWORD);
		} catch (MessagingException e) {
			System.err.println("send mail error: " + subject);
			e.printStackTrace();
		}
	}

	public void setTextPlain(boolean textPlain) {
		this.textPlain = textPlain;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}
}
