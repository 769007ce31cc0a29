package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host: a command of the ENOVIA command engine, which no job reaches.
 */
public interface ENOVICommand
{
	void setCommandName(String name);

	void addParameter(String name, Object value);

	void execute();

	ENOVIDataObject[] getResults();
}
