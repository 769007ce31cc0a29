/*
 * Static helpers for the part adapter: one builds a query criteria from its four settings, the
 * other fetches a part's documents through the "LPS_GetDocuments" server command. The document
 * fetch turns two pairs of boolean flags into a document-type filter and a document-role name.
 */
package com.lanvebex.CESVPLMAdapter.impl;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

public class CESVPLMPartImplHelper
{
	protected static PPRCriteria buildPPRCriteria( int matchingMode, String adapterToUse, String environmentToUse, String typeName)
	{
		// The matching mode is passed straight to the constructor; the adapter uses 1 throughout.
		PPRCriteria select = new PPRCriteria(matchingMode);
		select.setAdapter(adapterToUse);
		select.setEnvironment(environmentToUse);
		select.setTypeName(typeName);
		return select;
	}

	protected static ENOVIDataObject[] getDocument(ENOVIDataObject partDataObject, ENOVILogonToken logonToken, boolean hasRep, boolean hasDoc, boolean isPrime, boolean isSecond) {
        	ENOVIDataObject[] returnVal = null;
        	try {

            	// The command engine is bound to the given logon token.
            	ENOVICommand enoviCommand = ENOVCommandFactory.getCommandEngine(logonToken);
            	enoviCommand.setCommandName("LPS_GetDocuments");
            	enoviCommand.addParameter("object", partDataObject);

            	//doctype
            	String docType[] = { "VPMTPRepresentation", "VPMTPDocumentation" };

            	// Only one flag of the pair set narrows the filter; both true or both false keeps
            	// both document types.
            	if ((hasRep == true) && (hasDoc == false)) {
                	docType = new String[] { "VPMTPRepresentation" };
            	} else if ((hasRep == false) && (hasDoc == true)) {
                	docType = new String[] { "VPMTPDocumentation" };
            	}

            	enoviCommand.addParameter("DocTypes", docType);

            	String roleName = "ENO_NOPRIMSEC";

            	// Mapping: both true gives "ENO_UNVAL", only secondary gives "Secondary", only
            	// primary gives "Primary", and neither keeps "ENO_NOPRIMSEC".
            	if (isPrime == true && isSecond == true) {
                	roleName = "ENO_UNVAL";
            	} else if (isPrime == false && isSecond == true) {
                	roleName = "Secondary";
            	} else if (isPrime == true && isSecond == false) {
                	roleName = "Primary";
            	}

            	enoviCommand.addParameter("DocRole", roleName);
            	enoviCommand.execute();

            	returnVal = enoviCommand.getResults();

            	// No results give an empty array, so null from this method means the command
            	// failed.
            	if (returnVal == null) {
                	returnVal = new ENOVIDataObject[0];
            	}

        	} catch (Exception e) {
            	// Failures are only printed, and returnVal stays null when the exception is thrown
            	// before the results are read.
            	e.printStackTrace();
        	}
        	return returnVal;
    	}
}
