package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;

/**
 * Stand-in for the host: a named trace, written to standard error.
 */
public class CATTrace implements CATIMonitor
{
	private final String _name;

	private CATTrace(String name)
	{
		_name = name;
	}

	public static CATTrace getTrace(String name)
	{
		return new CATTrace(name);
	}

	public void traceText(String text)
	{
		System.err.println(_name + ": " + text);
	}

	public void traceException(String text, Throwable exception)
	{
		System.err.println(_name + ": " + text + " " + exception);
	}
}
