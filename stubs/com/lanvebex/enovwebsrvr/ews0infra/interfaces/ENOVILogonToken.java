package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host: the logon to an ENOVIA server.
 */
public interface ENOVILogonToken
{
	String getLogonProject();

	String getServerHost();

	int getServerPort();
}
