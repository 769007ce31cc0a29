package com.lanvebex.CESVPMV4Adapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.util.HashMap;

/**
 *	PPR DesignSearch -- CESVPMV4NCIAdapterImpl
 * This class has to be overridden by adaptor vendor to return specific PLM
 * objects mapping For Example : for Partlike objects mapping to correspond it
 * to the MX_OF_TYPES parameter of the NCI model.
 */
public class CESVPMV4NCIAdapterImpl implements CESPLMQueryAdapterIF {

    /** Tracing*/
    public static CATIMonitor _trace = CATMonitorManager.get("CES_VPLMAdapter");
    
    /** CATSession*/
    protected CATSession   _iSession   = null;

    protected String domainType = "Classic VPM1";

    protected String env = "VPMENV";
    
    /**
     * Standards CES for the implementation.<br>
     */
    public CESVPMV4NCIAdapterImpl(){}
    
    /**
     * Returns an NLS mapping of attribute / value pairs associated with a PLM
     * object.
     * 
     * @param iType
     *                APL type.
     * @param identifiers
     *                Optional app. context.
     * @return the attributes definition.
     */
    public PPRAttributesDefinitionIF getAttributes(String iType,
            HashMap identifiers) throws Exception {
        _trace.traceText("CESVPMV4NCIAdapterImpl::getAttributes(), iType = "
                + iType);

        // The caller's iType is only traced. Attributes are always read for "PART_LIST".
        String plmType = "PART_LIST";  

        PPRAttributesDefinitionIF attdef = null;               

        // set session    
        _iSession = (CATSession) identifiers
                .get("CATSESSION_OBJ");

        //Retreieve the criteria model
        _trace.traceText("Get criteria model for "+domainType+"...");
        // The session comes from identifiers, so a null identifiers map throws before this lookup.
        PPRCriteriaModelIF criteriaModel = PPRQueryServices
                .getCriteriaModel(_iSession, domainType);

        _trace.traceText("Get Attributes for "+domainType+"...");               

        // Only the criteria view ("EZQUERY") is used here. There is no switch on xPLM_IS_RESULTS
        // as in the query adapter.
        attdef = criteriaModel.getAttributesDefinition(_iSession, env,
                plmType, "EZQUERY");

        _trace.traceText(" attdef = " + attdef);

        return attdef;
    }

    /**
     * Returns an association between an attribute of type String and its value
     * belonging to a PLM object represented by its UID.
     * 
     * @param iPortalUID
     *                PortalUID of the PLM Object the attribute is retrieved
     *                from.
     * @param iAttributeName
     *                APL attribute name for which the value will be returned.
     * @param identifiers
     *                Optional app. context.
     * @return the Object.
     */
    public Object getObjectAttributeValue(PortalUID iPortalUID,
            String iAttributeName, HashMap identifiers) throws Exception {
        _trace.traceText("CESVPMV4NCIAdapterImpl::getObjectAttributeValue(), portalUID = "
                + iPortalUID + ", attribute = " + iAttributeName);

        // Falls back to the current session when no earlier getAttributes call stored one in this
        // instance.
        if (_iSession == null)
            _iSession = CATSession.getCurrentSession();

        String uid = iPortalUID.toString();
   
        // The trailing dot is part of the prefix, so "NAME" is looked up as "PART_LIST.NAME".
        String plmType = "PART_LIST.";

        // Retrieve model
        PPRQueryResultModelIF querymodel = PPRQueryServices.getQueryResultModel(
                _iSession, domainType);
        PPRObjectModelIF dataObj = (PPRObjectModelIF) querymodel.getObject(
                _iSession, uid);
        _trace.traceText("CESVPMV4QueryAdapterImpl::getObjectAttributeValue(), dataObj = "
                + dataObj);

        // Stays null when no object matches the UID. A stored value that is not a String makes the
        // casts below throw ClassCastException.
        String strValue = null;
        if (dataObj != null){
            // Names already qualified with "PART_LIST." or "DOCUMENT." are passed unchanged. For
            // example, "DOCUMENT.NAME" is not turned into "PART_LIST.DOCUMENT.NAME".
            if( !CESVPMV4QueryAdapterImpl.isPrefixed(iAttributeName) )
                strValue = (String) dataObj.getObjectAttributeValue(plmType + iAttributeName);
            else
                strValue = (String) dataObj.getObjectAttributeValue(iAttributeName);
        }

        _trace.traceText("CESVPMV4QueryAdapterImpl::getObjectAttributeValue(), strValue = "
                + strValue);
        return strValue;
    }

    /**
     * Does the associated PLM Adapter supports the query with case
     * sensitivity.
     * 
     * @param iWorkbenchId
     *                APL workbenchId.
     * @param identifiers
     *                Optional app. context.
     * @return true if the associated PLM Adapter supports the query with case
     *         sensitivity; otherwise, false.
     */

    public boolean supportsCaseSensitiveQuery(String iWorkbenchId,
            HashMap identifiers) throws Exception {
        return true;
    }

    /**
     * Launches a query based on parameter values.
     * 
     * @param iWorkbenchId
     *                APL workbenchId.
     * @param iIsCaseSensitiveQuery
     *                Enables to retrieve case sensitive objects
     * @param hMapCriteria
     *                List of criteria
     * @param identifiers
     *                Optional app. context.
     * @return the UIDs.
     */

    public PortalUID[] getQueryResults(String iWorkbenchId,
            boolean iIsCaseSensitiveQuery, String iConnectorType,
            HashMap hMapCriteria, HashMap identifiers) throws Exception {  
        return null;
    }

    
}
