package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.PLMServer;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/**
 * Stand-in for the host: the logon to the ENOVIA server, null when that server is not available.
 */
public class LCAJDialogUtils
{
	public static ENOVILogonToken getLogonToken(CATSession session)
	{
		return PLMServer.get(session, "ENOVIA");
	}

	public static ENOVILogonToken getLogonToken(CATDialog dialog)
	{
		return getLogonToken(dialog.getSession());
	}
}
