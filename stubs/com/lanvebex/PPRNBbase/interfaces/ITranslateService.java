package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.TranslateServiceException;
import com.lanvebex.PPRNBbase.uid.PortalUID;

/**
 * Stand-in for the host: a service that turns a PortalUID into the XML stream the host opens.
 */
public interface ITranslateService
{
	String getName();

	int getVersion();

	String translate(PortalUID portalUID) throws TranslateServiceException;
}
