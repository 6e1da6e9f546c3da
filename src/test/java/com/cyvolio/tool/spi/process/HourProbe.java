package com.cyvolio.tool.spi.process;

/**
 * An hourly processor for the tests: run() keeps the last instance.
 */
public class HourProbe extends HourProcess {

	public static HourProbe last;

	public void run() {
		last = this;
	}
}
