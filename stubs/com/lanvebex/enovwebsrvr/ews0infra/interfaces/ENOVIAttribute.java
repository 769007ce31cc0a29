package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Stand-in for the host: an attribute of an ENOVIA object.
 */
public interface ENOVIAttribute
{
	String getID();
}
