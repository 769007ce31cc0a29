package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host: a named command run on an ENOVIA server, with its string results.
 */
public interface ENOVIClientCommand
{
	boolean execute();

	String getStringResult(String name);
}
