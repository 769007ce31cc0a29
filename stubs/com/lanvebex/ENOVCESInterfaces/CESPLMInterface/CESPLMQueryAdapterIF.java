package com.lanvebex.ENOVCESInterfaces.CESPLMInterface;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;

import java.util.HashMap;

/**
 * Stand-in for the host: the query adapter that the host calls with the context map.
 */
public interface CESPLMQueryAdapterIF
{
	PPRAttributesDefinitionIF getAttributes(String iType, HashMap additionnalProperties) throws Exception;

	Object getObjectAttributeValue(PortalUID portalUID, String attributeName, HashMap additionnalProperties) throws Exception;

	PortalUID[] getQueryResults(String iType, boolean caseSensitive, String iData, HashMap firstclause, HashMap additionnalProperties) throws Exception;

	boolean supportsCaseSensitiveQuery(String iType, HashMap additionnalProperties) throws Exception;
}
