package com.lanvebex.ENOVCESInterfaces.CESPLMInterface;

import com.lanvebex.PPRNBbase.uid.PortalUID;

import java.net.URL;
import java.util.HashMap;

/**
 * Stand-in for the host: the part adapter, called with the part's identifiers and the context map.
 */
public interface CESPLMAdapterIF extends CESPLMQueryAdapterIF
{
	PortalUID getPLMPartReference(HashMap plmAccessID, HashMap additionnalProperties);

	PortalUID getPartGeometry(HashMap plmAccessID, HashMap additionnalProperties);

	URL getPreview(HashMap plmAccessID, HashMap additionnalProperties);

	boolean getAuthorizationForEdit(String mode, HashMap additionnalProperties);

	String getCurrentPLMProject(String projectID, HashMap additionnalProperties);

	String getPLMServerName(HashMap additionnalProperties);

	String getPLMServerPort(HashMap additionnalProperties);

	PortalUID getDocumentAttachment(HashMap plmAccessID, HashMap additionnalProperties);
}
