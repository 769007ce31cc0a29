package com.lanvebex.catjsystem.catjsymonitor;

/**
 * Stand-in for the host: a trace monitor.
 */
public interface CATIMonitor
{
	void traceText(String text);

	void traceException(String text, Throwable exception);
}
