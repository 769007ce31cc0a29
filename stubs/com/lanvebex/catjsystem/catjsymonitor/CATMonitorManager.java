package com.lanvebex.catjsystem.catjsymonitor;

import com.lanvebex.catjsystem.CATTrace;

/**
 * Stand-in for the host: hands out the trace monitors by name.
 */
public class CATMonitorManager
{
	public static CATIMonitor get(String name)
	{
		return CATTrace.getTrace(name);
	}
}
