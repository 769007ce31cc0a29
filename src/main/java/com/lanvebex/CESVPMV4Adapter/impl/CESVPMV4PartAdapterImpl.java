/*
 * Specialises the generic query adapter for parts, fixing its object type to PART_LIST, and
 * answers part and document lookups by identifier. getPLMPartReference and getDocumentAttachment
 * both turn the identifier map into an AND criteria of equality conditions. They run it through
 * the inherited processENOVIAQuery and then read the first UID from the session property that the
 * onAfterInitAdaptersOK callback fills. The session is taken from the client map into the
 * inherited _iSession field before any query, and the callback depends on it. Server name and port
 * come from the settings adapter of the Classic VPM1 domain, and getAttributes and getQueryResults
 * force the PART_LIST type before delegating to the parent.
 */
package com.lanvebex.CESVPMV4Adapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * CESVPMV4PartAdapterImpl
 */
public class CESVPMV4PartAdapterImpl extends CESVPMV4QueryAdapterImpl implements CESPLMAdapterIF{
    
    /** Tracing */
    public static CATIMonitor _trace = CATMonitorManager.get("CES_VPLMAdapter");
    
    /**
     * The type prefix used for part conditions and passed to the parent constructor, where it
     * becomes plmObjType.
     */
    private final static String PART_TYPE = "PART_LIST";
    private final static String DOMAIN_TYPE = "Classic VPM1";
    private final static String ENV = "VPMENV";
    private final static String DOCUMENT_TYPE = "DOCUMENT";
    
    
    /**
     * Standards CES for the implementation.
     */
    public CESVPMV4PartAdapterImpl() {
        // Binds plmObjType to PART_LIST, so inherited methods default to it and prefix unprefixed
        // attribute names with PART_LIST.
        super( CESVPMV4PartAdapterImpl.PART_TYPE);
    }
    




    /**
     * getPLMPartReference
     */
    public PortalUID getPLMPartReference(HashMap identifiers, HashMap client) {
    	_trace.traceText("CESVPMV4PartAdapterImpl::getPLMPartReference(), identifiers = " + identifiers);

    	PortalUID retVal = null;
        // Every exception in this block is traced and swallowed, including a null client map or a
        // missing session, so the caller then receives null instead of an exception.
        try {
        	// Get session                
        	_iSession = (CATSession) client.get("CATSESSION_OBJ");
        	
        	// Get active dialog
        	CATDialog iFrame = (CATDialog) _iSession.getVolatileProperty("ActiveDialog"); //Input parameter   
        	// instantiate PPRCriteria
        	
        	PPRCriteria pprCriteria = CESVPMV4PartImplHelper.buildPPRCriteria(6, CESVPMV4PartAdapterImpl.DOMAIN_TYPE, CESVPMV4PartAdapterImpl.ENV, 
        	        CESVPMV4PartAdapterImpl.PART_TYPE);

        	// Each identifier key becomes an equality condition on the part type. For example,
        	// {"NAME":"A1"} yields PART_LIST.NAME = A1, and several keys are joined with AND by
        	// the helper's multi-operator.
        	boolean criteriaDefinedByCondition = updateConditionWithIdentifiers(identifiers, pprCriteria);
        	// A null or empty identifier map stops here with null, and no query is sent.
        	if (!criteriaDefinedByCondition) return retVal; // criteriaDefinedByCondition is false means no identifier is provided in input
        	
        	// processENOVIAQuery clears the result property before checking the adapters. If the
        	// KO path runs instead of onAfterInitAdaptersOK, the property read below is null.
        	processENOVIAQuery(iFrame, pprCriteria);
        	
        	// return PUID
        	PortalUID[] portalUIDs = (PortalUID[]) _iSession.getVolatileProperty("VPMV4Adapter_onAfterInitAdaptersOK_PORTAL_UID");

    		// Only the first match is returned; any further matching UIDs are ignored.
    		if (portalUIDs != null && portalUIDs.length > 0) {
    			retVal = portalUIDs[0];
    			_trace.traceText("getPLMPartReference, ENOVIA_PUID = " + retVal);
    		}
        } catch (Exception e) {
        	_trace.traceException("CESVPMV4PartAdapterImpl::getPLMPartReference() ", e);
        }
        

	return retVal;
    }
    
    
  /*
	 * Adds an equality condition on the criteria type for each identifier
	 */
	private boolean updateConditionWithIdentifiers(HashMap identifiers, PPRCriteria pprCriteria) {
		
		_trace.traceText("CESVPMV4PartAdapterImpl:: updateConditionWithIdentifiers...");	
		// Set to true on the first key, so the result tells whether at least one condition was
		// added.
		boolean criteriaDefinedByCondition = false; 
		
		if (identifiers!=null){
			Iterator iter = identifiers.keySet().iterator();
			
 			while (iter.hasNext()) {
 				criteriaDefinedByCondition = true;
               	// The prefix follows the criteria's type, so it is PART_LIST for parts and
               	// DOCUMENT for documents.
               	String strPart = pprCriteria.getTypeName()+".";
                String property = (String) iter.next();
                // Keys and values are cast to String; a non-String entry throws
                // ClassCastException, which the callers' catch blocks trace.
                String operand = (String) identifiers.get(property);
                
                String name = strPart + property;
                
                _trace.traceText("updateConditionWithIdentifiers(), Criteria: Name = " + name + ", Value = " + operand);
            	// Uses exact equality, unlike the LIKE conditions that getQueryResults builds from
            	// its criteria map.
            	pprCriteria.addCondition(new PPRCriteriaCondition(name, "=", operand));
    
            }
		}
		return criteriaDefinedByCondition;
	}


	/**
     * getPartGeometry
     */
    public PortalUID getPartGeometry(HashMap identifiers, HashMap client) {

        _trace.traceText("CESVPMV4PartAdapterImpl::getPartGeometry(), calling getPLMPartReference to retrieve the Part's portalUID... ");


        // The geometry lookup is the part lookup itself, so both methods return the same UID for
        // the same identifiers.
        return getPLMPartReference(identifiers, client);
    }

    /**
     * getPreview
     */
    public URL getPreview(HashMap identifiers, HashMap client) {
        return null;
    }
 

    
    /**
     * getAuthorizationForEdit
     */
    public boolean getAuthorizationForEdit(String iWorkbenchId,
            HashMap identifiers) {
        // Edit is granted for every workbench and every identifier set.
        return true;
    }
    

    /**
     * getCurrentPLMProject
     */
    public String getCurrentPLMProject(String iWorkbenchId, HashMap identifiers) {
        return null;
    }

    /**
     * Get the PLM server name
     *
     * @param identifiers
     *            Optional app. context.
     * @return the server name.
     */
    public String getPLMServerName(HashMap identifiers) {
        String serverName = null;
        // get the server name
        try {
            // The server name comes from the settings of the Classic VPM1 domain; the identifiers
            // argument is not read. On failure the error is traced and null is returned.
            serverName = (PPRSettingAdapter.loadSettingAdapter(CESVPMV4PartAdapterImpl.DOMAIN_TYPE)).getServer();
            
        } catch (Exception e) {
            _trace.traceException("CESVPMV4PartAdapterImpl::getPLMServerName() ", e);
        }
        _trace.traceText("CESVPMV4PartAdapterImpl::getPLMServerName(), serverName = " + serverName);
        return serverName;
    }

    /**
     * Get the PLM server port
     *
     * @param identifiers
     *            Optional app. context.
     * @return the port.
     */
    public String getPLMServerPort(HashMap identifiers) {
        String serverPort = null;
        try {
            // The port is read the same way as the server name, and the result is null if loading
            // the settings fails.
            serverPort = (PPRSettingAdapter.loadSettingAdapter(CESVPMV4PartAdapterImpl.DOMAIN_TYPE)).getPort();
        } catch (Exception e) {
            _trace.traceException("CESVPMV4PartAdapterImpl::getPLMServerPort() ", e);
        }
        _trace.traceText("CESVPMV4PartAdapterImpl::getPLMServerPort(), port = " + serverPort);
        return serverPort;
    }
 
    /**
     * getDocumentAttachment
     */
    public PortalUID getDocumentAttachment(HashMap identifiers, HashMap client) {
        _trace.traceText("CESVPMV4PartAdapterImpl::getDocumentAttachment(), identifiers = " + identifiers);
        PortalUID retVal = null;
        
    	
        // Follows the same flow as getPLMPartReference but queries the DOCUMENT type, so the
        // conditions read DOCUMENT.<key> = value.
        try {
        	// Get session                
        	_iSession = (CATSession) client.get("CATSESSION_OBJ");
        	
        	// Get active dialog
        	CATDialog iFrame = (CATDialog) _iSession.getVolatileProperty("ActiveDialog"); //Input parameter 
        	
        	// instanciate PPRCriteria
        	PPRCriteria pprCriteria = CESVPMV4PartImplHelper.buildPPRCriteria(6, CESVPMV4PartAdapterImpl.DOMAIN_TYPE, CESVPMV4PartAdapterImpl.ENV, CESVPMV4PartAdapterImpl.DOCUMENT_TYPE);
        	        
        	boolean criteriaDefinedByCondition = updateConditionWithIdentifiers(identifiers, pprCriteria);
        	// A null or empty identifier map returns null without running the query.
        	if (!criteriaDefinedByCondition) return retVal; // criteriaDefinedByCondition is false means no identifier is provided in input
        	
        	processENOVIAQuery(iFrame, pprCriteria);

        	// return PUID
        	PortalUID[] portalUIDs = (PortalUID[]) _iSession.getVolatileProperty("VPMV4Adapter_onAfterInitAdaptersOK_PORTAL_UID");

    		// Only the first matching document UID is kept.
    		if (portalUIDs != null && portalUIDs.length > 0) {
    			retVal = portalUIDs[0];
    			_trace.traceText("getDocumentAttachment, docPUID = " + retVal);
    		}
        	
        } catch (Exception e) {
        	_trace.traceException("CESVPMV4PartAdapterImpl::getDocumentAttachment() ", e);
        }

        return retVal;
    }
 
    public PPRAttributesDefinitionIF getAttributes(String iType, HashMap identifiers) throws Exception {
        _trace.traceText("CESVPMV4PartAdapterImpl::getAttributes, type = " + iType);
        // The requested type is discarded, so attributes are always fetched for PART_LIST. The
        // parent still picks the criteria or result model from xPLM_IS_RESULTS.
        iType = CESVPMV4PartAdapterImpl.PART_TYPE;
        return super.getAttributes(iType, identifiers);
    }
    
    public PortalUID[] getQueryResults(String iType,
            boolean iIsCaseSensitiveQuery, String iConnectorType,
            HashMap hMapCriteria, HashMap identifiers) throws Exception {
        _trace.traceText("CESVPMV4PartAdapterImpl::getQueryResults, type = " + iType);
        // The caller's type is replaced by PART_LIST, so the parent builds part criteria whatever
        // type was passed.
        iType = CESVPMV4PartAdapterImpl.PART_TYPE;
        return super.getQueryResults(iType, iIsCaseSensitiveQuery, iConnectorType, hMapCriteria, identifiers);
    }
    
}
