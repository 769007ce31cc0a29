package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;

/**
 * Stand-in for the host: a query on the objects of one type of an ENOVIA server, with equal criteria.
 */
public interface ENOVIQuery
{
	void initialize(String type);

	void setCaseSensitive(boolean caseSensitive);

	void addCriteria(String attributeName, String value);

	ENOVIDataObject[] getQueryResults() throws ENOVWebException;
}
