package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host: a dialog of the client, on its session.
 */
public class CATDialog
{
	private final CATSession _session;

	public CATDialog(CATSession session)
	{
		_session = session;
	}

	public CATSession getSession()
	{
		return _session;
	}
}
