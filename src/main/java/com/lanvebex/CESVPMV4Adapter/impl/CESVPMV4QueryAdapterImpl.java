/*
 * Serves attribute definitions, attribute values and criteria queries for one PLM object type in
 * the Classic VPM1 domain. It is used directly for documents and as the base of the part adapter.
 * A query goes from getQueryResults to processENOVIAQuery, which stores the criteria in a session
 * volatile property and clears the result property. processENOVIAQuery then passes this object to
 * AdapterServices with the callback names. onAfterInitAdaptersOK reads the criteria back, runs the
 * result-model query and stores the UIDs, which getQueryResults reads once processENOVIAQuery
 * returns. The shared _iSession field is set by getAttributes and getQueryResults and reused by
 * the callback and by getObjectAttributeValue.
 */
package com.lanvebex.CESVPMV4Adapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.PPRNBregistry.adapter.AdapterServices;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class has to be overridden by adaptor vendor to return specific PLM objects mapping For Example : for Partlike objects mapping to correspond it to the MX_OF_TYPES parameter of
 * the PPR services model.
 */
public class CESVPMV4QueryAdapterImpl implements CESPLMQueryAdapterIF {

    /** Tracing */
    public static CATIMonitor _trace = CATMonitorManager.get("CES_VPLMAdapter");
    
    /**
     * isPrefixed accepts attribute names that start with one of these types followed by a dot, and
     * such names are passed through unchanged.
     */
    public static String[] v4PLMObjectTypes = {"PART_LIST", "DOCUMENT"};

    /** Session */
    protected CATSession _iSession = null;
    
    /**
     * Sent as the domain with every model request and as the adapter of every criteria built here.
     */
    protected String domainType = "Classic VPM1";

    protected String env = "VPMENV";

    /**
     * Holds the criteria from the latest getQueryResults call; each call replaces it.
     */
    protected PPRCriteria _criteria = null;

    protected HashMap _portalDataObjMapping = new HashMap();
    
    private String plmEnv = null;
    /**
     * Used as the default type when a null type is passed, and as the prefix for unprefixed
     * attribute names.
     */
    private String plmObjType = null;
    
    /**
     * Standards CES for the implementation.
     */
    public CESVPMV4QueryAdapterImpl(String iPlmObjType) {
        super();
        plmObjType = iPlmObjType;
    }

    
    /**
     * getAttributes
     */
    public PPRAttributesDefinitionIF getAttributes(String iType, HashMap identifiers) throws Exception {
        _trace.traceText("CESVPMV4QueryAdapterImpl::getAttributes(), iType = " + iType);

        // identifiers must not be null, because both the session and the results flag are read
        // from it below.
        if (iType == null) iType = plmObjType;
        PPRAttributesDefinitionIF attdef = null;        
        PPRCriteriaModelIF criteriaModel = null;
        PPRQueryResultModelIF resultModel = null;

        // set session    
        _iSession = (CATSession) identifiers.get("CATSESSION_OBJ");

        String xPLM_IS_RESULTS = (String) identifiers.get("xPLM_IS_RESULTS");
        _trace.traceText("CESVPMV4QueryAdapterImpl::getAttributes(), xPLM_IS_RESULTS = " + xPLM_IS_RESULTS);

        // Only the exact string "false" selects the criteria model; a missing key or any other
        // value reads from the result model.
        if ("false".equals(xPLM_IS_RESULTS)) {// Request Criteria Model
            _trace.traceText("Get criteria model for "+domainType+"...");
            criteriaModel =  PPRQueryServices.getCriteriaModel(_iSession, domainType);

            _trace.traceText("Get Attributes for "+domainType+" from CriteriaModel...");             
            attdef = criteriaModel.getAttributesDefinition(_iSession, env, iType, "EZQUERY");
            
        } else { // request ResultsModel
            _trace.traceText("Get queryresult model for "+domainType+"...");            
            resultModel = PPRQueryServices.getQueryResultModel(_iSession, domainType);
            
            _trace.traceText("Get Attributes for "+domainType+" from queryResultModel...");
            attdef = resultModel.getAttributesDefinition(_iSession, env, iType, "LIST");
        }
        
        _trace.traceText(" attdef = " + attdef);

        return attdef;
    }

    /**
     * getObjectAttributeValue
     */
    public Object getObjectAttributeValue(PortalUID portalUID, String attribute,
                        HashMap identifiers) throws Exception {
        _trace.traceText("CESVPMV4QueryAdapterImpl::getObjectAttributeValue(), portalUID = "
            + portalUID + ", attribute = " + attribute + ", plmObjType = " + plmObjType);

        // Falls back to the current session when no earlier getAttributes or getQueryResults call
        // has set _iSession.
        if (_iSession == null)
            _iSession = CATSession.getCurrentSession();
        
        // Retrieve model
        PPRQueryResultModelIF querymodel = PPRQueryServices.getQueryResultModel(_iSession, domainType);
        PPRObjectModelIF dataObj = (PPRObjectModelIF) querymodel.getObject(_iSession, portalUID.toString());
                
        _trace.traceText("CESVPMV4QueryAdapterImpl::getObjectAttributeValue(), dataObj = " + dataObj);

        Object value = null;
        if (dataObj != null) {
            // With plmObjType PART_LIST, "NAME" is read as "PART_LIST.NAME", while
            // "DOCUMENT.TITLE" is read as it stands, even on a part adapter.
            if( CESVPMV4QueryAdapterImpl.isPrefixed(attribute))
                value = dataObj.getObjectAttributeValue(attribute);
            else
                value = dataObj.getObjectAttributeValue(plmObjType + "." + attribute);
        }
        _trace.traceText("CESVPMV4QueryAdapterImpl::getObjectAttributeValue(), value = " + value);
        return value;
    }

    /**
     * Requires _iSession to be set. The callbacks receive only a UID array, so the criteria travel
     * to onAfterInitAdaptersOK through a session property rather than as an argument.
     */
    protected PortalUID[] processENOVIAQuery(CATDialog iFrame,PPRCriteria pprCriteria) {
        _trace.traceText("CESVPMV4QueryAdapterImpl:: processENOVIAQuery(CATDialog, PPRCriteria), iFrame = " + iFrame);
        AdapterServices adapterServices = new AdapterServices();
    
        // This UID, built from the criteria's adapter, environment and type, is the only UID
        // handed to checkAndInitAdapters.
        PortalUID oUID = PortalUID.getPortalUID(pprCriteria.getAdapter(), pprCriteria.getEnvironment(), 
                "", pprCriteria.getTypeName());
        _trace.traceText("CESVPMV4QueryAdapterImpl:: processENOVIAQuery, oUID = " + oUID);

        PortalUID[] oArrayUID = {oUID}; //Input parameter          
    
        // Stores the criteria for the callback, then checks the adapters and calls onAfterInitAdaptersOK or onAfterInitAdaptersKO
        _iSession.setVolatileProperty("VPMV4Adapter_ENOVIAQUERY_PPRCriteria", pprCriteria);
        // Resetting the property keeps results from an earlier query from being read back after a
        // failed adapter check.
        _iSession.setVolatileProperty("VPMV4Adapter_onAfterInitAdaptersOK_PORTAL_UID", null);
        // The callbacks are named here as strings with this object as target, so
        // onAfterInitAdaptersOK and onAfterInitAdaptersKO must keep these exact names.
        adapterServices.checkAndInitAdapters(iFrame, oArrayUID, this, 
                                             "onAfterInitAdaptersOK", "onAfterInitAdaptersKO");
    
        // Returns the input UID array, not the query results; callers read the results from the
        // session property instead.
        return oArrayUID;
    }
    
    public void onAfterInitAdaptersOK(PortalUID[] arg) {
        _trace.traceText("CESVPMV4QueryAdapterImpl:: onAfterInitAdaptersOK...");
        
        try {
        
            PPRQueryResultModelIF resultModel = PPRQueryServices.getQueryResultModel(_iSession, domainType);

            PPRQueryObjectsIF queryObjects     = null;
            int                objectIndex     = 0;
    
            PPRCriteria pprCriteria = 
                (PPRCriteria) _iSession.getVolatileProperty("VPMV4Adapter_ENOVIAQUERY_PPRCriteria");
                _trace.traceText("onAfterInitAdaptersOK, pprCriteria : " + pprCriteria);
                
                // This block only traces the stored conditions and does not change the query.
                if ( pprCriteria != null) {
                    int noCond = pprCriteria.getNumConditions() ;
                    _trace.traceText("onAfterInitAdaptersOK, noCond = " + noCond);
                    for(int i=0; i < noCond; i++){
                        _trace.traceText("PPRCondition " + i + ": " + pprCriteria.getConditionAt(i));       
                    }
                }
    
            // Fetches every match in one batch starting at index 0. For example, a count of 3
            // leads to getQueryObjects(session, criteria, 0, 3) and a UID array of length 3.
            int noQueryObjects = resultModel.getQueryObjectsCount(_iSession, pprCriteria);
            _trace.traceText("onAfterInitAdaptersOK, getQueryObjectsCount = " +  noQueryObjects );

            queryObjects = resultModel.getQueryObjects(_iSession, pprCriteria, objectIndex, noQueryObjects);
            
            PortalUID[] UIDS = new PortalUID[noQueryObjects];
            
            for(int i =0; i < noQueryObjects; i++){
                // Each object ID from the result set is converted into a PortalUID, keeping the
                // result order.
                UIDS[i] = PortalUIDServices.convertToUID(queryObjects.getObjectID(i));
            }
            
             _trace.traceText("onAfterInitAdaptersOK, VPMV4Adapter_onAfterInitAdaptersOK_PORTAL_UID = " + UIDS);
            // This is the value that getQueryResults, getPLMPartReference and
            // getDocumentAttachment read once processENOVIAQuery returns.
            _iSession.setVolatileProperty("VPMV4Adapter_onAfterInitAdaptersOK_PORTAL_UID", UIDS);

    
        } catch (Exception ex) {
            // A failure is only traced, so the result property keeps the null set in
            // processENOVIAQuery.
            _trace.traceException("CESVPLMPartAdapterImpl::onAfterInitAdaptersOK : ", ex);
        }
    }
    
    /**
     * Only traces the cause; the result property stays null, and callers get null or no UID.
     */
    public void onAfterInitAdaptersKO(PortalUID[] arg, CATPPRCtrlError cause){
        _trace.traceException("CESVPLMPartAdapterImpl:: onAfterInitAdaptersKO : ", cause);
        
    }


    /**
     * getQueryResults
     */
    public PortalUID[] getQueryResults(String iType, boolean iIsCaseSensitiveQuery, String iOperatorType, HashMap hMapCriteria, HashMap identifiers) throws Exception {

        _trace.traceText("CESVPMV4QueryAdapterImpl::getQueryResults() type = " + iType);
        _trace.traceText("CESVPMV4QueryAdapterImpl::getQueryResults() isCaseSensitive = " + iIsCaseSensitiveQuery);
        _trace.traceText("CESVPMV4QueryAdapterImpl::getQueryResults() multiOperator = " + iOperatorType);
        _trace.traceText("CESVPMV4QueryAdapterImpl::getQueryResults() hMapCriteria = " + hMapCriteria);
                
        // A null type falls back to the adapter's own plmObjType.
        if (iType == null) iType = plmObjType;
        
        // Get active dialog
        CATDialog iFrame = (CATDialog) identifiers.get("ActiveDialog"); //Input parameter   
        // set session    
        _iSession = (CATSession) identifiers.get("CATSESSION_OBJ");
                    
        _criteria = new PPRCriteria(2); // Size
        _criteria.setAdapter(domainType);
        _criteria.setEnvironment(env);
        _criteria.setTypeName(iType);

        // The caller chooses the multi-operator here, unlike the fixed AND used by the part
        // lookups.
        _criteria.setMultiOperator(iOperatorType);
        _criteria.setCaseSensitive(iIsCaseSensitiveQuery);
        
        // hMapCriteria must not be null. Its keys are used as full attribute names without a type
        // prefix, and each entry becomes a LIKE condition, so {"PART_LIST.NAME":"A1"} gives
        // PART_LIST.NAME LIKE A1.
        Set keySet = hMapCriteria.keySet();
        Iterator iter = null; 
        if (keySet != null) {
            iter = keySet.iterator();

            if (iter != null) {
                // Add new condition to the criteria
                while (iter.hasNext()) {
                    String conditionName = (String) iter.next();
                    String conditionValue = (String) hMapCriteria.get(conditionName);
                    PPRCriteriaCondition condition = new PPRCriteriaCondition(conditionName, "LIKE", conditionValue);            
                    _criteria.addCondition(condition);
                }
            }
        }
        
        // This loop only traces the conditions that were built.
        for(int i=0; i < _criteria.getNumConditions(); i++){
            _trace.traceText("Condition attr = " + _criteria.getConditionAttributeAt(i)
                                    + ", value = " + _criteria.getConditionOperandAt(i));                   
        }
 
        processENOVIAQuery(iFrame, _criteria);
        
        // Holds the UID array stored by onAfterInitAdaptersOK, or null if the adapter check failed
        // or the callback threw.
        PortalUID[] oArrayUID = (PortalUID[]) _iSession.getVolatileProperty("VPMV4Adapter_onAfterInitAdaptersOK_PORTAL_UID");

        return oArrayUID;
    }
 
    /**
     * supportsCaseSensitiveQuery
     */
    public boolean supportsCaseSensitiveQuery(String iWorkbenchId, HashMap identifiers) throws Exception {
        // Case-sensitive queries are reported as supported for every workbench.
        return true;
    }
    
    /**
     * Null or empty names are not prefixed. "PART_LIST.NAME" is prefixed, while "PART_LISTNAME" is
     * not, because the type must be followed by a dot.
     */
    public static boolean isPrefixed(String iAttributeName) throws Exception {
        if( iAttributeName == null || iAttributeName.length() < 1 ) return false;
        
        for(int i=0; i < CESVPMV4QueryAdapterImpl.v4PLMObjectTypes.length ; i++) {            
            if( iAttributeName.startsWith(CESVPMV4QueryAdapterImpl.v4PLMObjectTypes[i] + ".")) return true;
         }   
        
        return false;
    }
    
}
