package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import java.util.Enumeration;

/**
 * Stand-in for the host: an object on an ENOVIA server.
 */
public interface ENOVIDataObject
{
	String getObjectUUID();

	String getObjectName();

	String getAttrString(String attributeName);

	Object getAttrValue(ENOVIAttribute attribute);

	/** The object's attributes, as ENOVIAttribute. */
	Enumeration getAttributes();

	ENOVIDataObject[] getRelatedObjects(String relation);
}
