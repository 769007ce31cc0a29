/*
 * Runs an attribute-equality query against the ENOVIA back end and returns the matches as
 * PortalUIDs. getQueryResults builds a PPRCriteria from a map of attribute values, stores it in
 * _criteria and hands control to AdapterServices with the name of a callback. The OK callback,
 * queryonAfterInitAdaptersOK, runs the query, fills _portalDataObjMapping and writes the UIDs into
 * a session volatile property, which getQueryResults then reads back. getObjectAttributeValue
 * answers only for UIDs that this callback has already mapped. The second processENOVIAQuery
 * overload and onAfterInitAdaptersOK pass a criteria object and its results through other session
 * properties instead.
 */
package com.lanvebex.CESVPLMAdapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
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
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVQueryFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;
import com.lanvebex.pprnblcabase.utils.pprobject.ENOVPortalUIDDataObject;
import com.lanvebex.pprnblcabase.utils.pprsearch.PPRQueryResultModelImpl;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CESVPLMQueryAdapterImpl implements CESPLMQueryAdapterIF {
    /**
     * Shared monitor that receives all trace text and exceptions from every instance.
     */
    public static CATIMonitor _trace = CATMonitorManager.get("CES_VPLMAdapter");
    /**
     * Overwritten from the caller's map by getAttributes and getQueryResults; the callbacks read
     * it, so one of those must run first.
     */
    protected CATSession _iSession = null;	
    protected PPRCriteria _criteria = null;
    /**
     * Holds the data objects from the most recent queryonAfterInitAdaptersOK run, replaced on each
     * run.
     */
    protected ENOVIDataObject[] _dataObjs = null;
    /**
     * Maps each result PortalUID to its ENOVIDataObject; entries are only ever added here, so
     * results from earlier queries stay reachable.
     */
    protected HashMap _portalDataObjMapping = new HashMap();

    private String plmEnv = null;
    /**
     * Default type name, used when a caller passes a null type.
     */
    private String plmObjType = null;
    public CESVPLMQueryAdapterImpl(String iPLMObjType) {
    	plmObjType = iPLMObjType;
    }

    /**
     * Asks the criteria model for the fixed "ENOVIA" environment for the attribute definitions of
     * the type, with an empty second argument and the "EZQUERY" mode; as a side effect it stores
     * the caller's session in _iSession.
     */
    public PPRAttributesDefinitionIF getAttributes( String iType, HashMap iMap ) throws Exception {
    	_trace.traceText("CESVPLMQueryAdapterImpl:getAttributes iType" + iType );
    	if( iType == null ) {
    		iType = plmObjType;
    	}
    	PPRAttributesDefinitionIF lattrs = null;
    	_iSession = (CATSession) iMap.get("CATSESSION_OBJ");

    	
    	String PLM_ENV = "ENOVIA";
    	 _trace.traceText( "Get criteria model for Enovia---");
    	 PPRCriteriaModelIF pprCriteriaModelIF = PPRQueryServices.getCriteriaModel( _iSession, PLM_ENV );
    	 
    	 _trace.traceText( "Get Attributes  for Enovia---");
    	 lattrs = pprCriteriaModelIF.getAttributesDefinition(
    	    			  _iSession, "", iType, "EZQUERY" );
	
	return lattrs;
    }


    public Object getObjectAttributeValue( PortalUID iUid, String iAttrName,  HashMap iMap ) throws Exception {
    	
    	// A UID that no earlier query callback mapped gives null here, so the method returns null
    	// rather than failing.
    	ENOVIDataObject pprOwnerDataObj = (ENOVIDataObject) _portalDataObjMapping.get( iUid);
    	String value = null;
    	if( pprOwnerDataObj != null )
        	value = pprOwnerDataObj.getAttrString( iAttrName );       	

    	return value;

    }

    public PortalUID[] getQueryResults(String iType, boolean bCaseSensitive, String connectorValue, HashMap iQueryValProperties, HashMap iMap ) throws Exception {
        _trace.traceText("CESVPLMQueryAdapterImpl::getQueryResults type:" +iType);
        if (iType == null )
        	iType = plmObjType;

        PortalUID[] oUIDs = null;
        CATDialog activeDialog = (CATDialog)iMap.get("ActiveDialog");
        _iSession = (CATSession) iMap.get("CATSESSION_OBJ");
        
        // Kept in a field rather than a local because queryonAfterInitAdaptersOK reads it after
        // control returns from the adapter framework.
        _criteria = new PPRCriteria(2);
        _criteria.setAdapter("ENOVIA" );
        _criteria.setEnvironment("");
        _criteria.setTypeName(iType );
        _criteria.setMultiOperator(connectorValue);
        _criteria.setCaseSensitive(bCaseSensitive);

        // Each map entry becomes one attr "=" value condition, so {"PartNumber":"A1","Rev":"B"}
        // with connector "AND" yields two conditions joined by that operator; both keys and values
        // are cast to String, and their order follows the HashMap key set.
        Set queryKeys = iQueryValProperties.keySet();

        String strAttr = null;
        String strVal = null;
        PPRCriteriaCondition cond = null;

        if(queryKeys != null) {
            Iterator it = queryKeys.iterator();
            if(it != null) {
                while(it.hasNext()) {
                    strAttr = (String) it.next();
                    strVal = (String) iQueryValProperties.get(strAttr);
                    cond = new PPRCriteriaCondition(strAttr, "=", strVal);
                    _criteria.addCondition(cond);
                }
            }
        }

	// Only traces the conditions; the query itself is built later from _criteria.
	for( int i = 0; i <  _criteria.getNumConditions(); i++ ) {
		String iAttr = _criteria.getConditionAttributeAt(i);
	    	_trace.traceText("Condition attr::" +iAttr);
	    	String iVal = _criteria.getConditionOperandAt(i);
	    	_trace.traceText("Condition value::" +iVal);
	}
       processENOVIAQuery(activeDialog );

       // Results are stored in the session by queryonAfterInitAdaptersOK
       oUIDs = (PortalUID[]) _iSession.getVolatileProperty( "EV5Adapter_queryonAfterInitAdaptersOK_PORTAL_UID");
        // Null when the OK callback has not stored results, because processENOVIAQuery cleared the
        // property before starting the adapters.
        return oUIDs;
    }

/**
 * Answers true for every type, without looking at its arguments.
 */
public boolean supportsCaseSensitiveQuery(String iType, HashMap iMap) throws Exception {
	return true;
}


	/**
	 * Passes a single PortalUID with an empty object id, built from the criteria's adapter,
	 * environment and type, to checkAndInitAdapters; the OK and KO method names given as strings
	 * must match the public callbacks below.
	 */
	protected void processENOVIAQuery( CATDialog iFrame ) {
		AdapterServices adapterServices = new AdapterServices();
        	PortalUID obj1UID = PortalUID.getPortalUID(_criteria.getAdapter(), _criteria.getEnvironment(), "", _criteria.getTypeName());
        	PortalUID[] portalUIDList= new PortalUID[1];
        	portalUIDList[0] = obj1UID;

		_trace.traceText("processENOVIAQuery " + iFrame + " _criteria:" + _criteria +  " oUID " + obj1UID );
	    	// Stored so the callback can recover the dialog and, from it, the logon token.
	    	_iSession.setVolatileProperty("ActiveDialog", iFrame);
	    	// Cleared first so that a failed or skipped callback leaves null rather than the
	    	// previous query's UIDs.
	    	_iSession.setVolatileProperty("EV5Adapter_queryonAfterInitAdaptersOK_PORTAL_UID", null);
        	adapterServices.checkAndInitAdapters(
            				iFrame,
            				portalUIDList,
            				this,
            				"queryonAfterInitAdaptersOK",
            				"queryonAfterInitAdaptersKO");

		  _trace.traceText("After queryonAfterInitAdaptersOK" );
		}

	/**
	 * Hands the criteria to the callback through a session property and returns only the
	 * one-element type UID array, not the query results.
	 */
	protected PortalUID[] processENOVIAQuery( CATDialog iFrame, PPRCriteria criteria ) {
		PortalUID[] portalUIDList = null;
		_trace.traceText("processENOVIAQuery iFrame:" + iFrame);
	    	AdapterServices adapterServices = new AdapterServices();
        	PortalUID obj1UID = PortalUID.getPortalUID(criteria.getAdapter(), criteria.getEnvironment(), "", criteria.getTypeName());
        	portalUIDList = new PortalUID[1];
        	portalUIDList[0] = obj1UID;
	    	_iSession.setVolatileProperty("EV5PLMAdapter_ENOVIAQUERY_PPRCriteria", criteria);
	    	_iSession.setVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_PORTAL_UID", null);
	    	_iSession.setVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_DATA_OBJ", null);

        	adapterServices.checkAndInitAdapters(
            				iFrame,
            				portalUIDList,
            				this,
            				"onAfterInitAdaptersOK",
            				"onAfterInitAdaptersKO");

		return portalUIDList;
	}

	/**
	 * Counts the matches, fetches objects 0 to count, converts each object id to a PortalUID and
	 * wraps it in a data object, so both stored arrays share indices; any exception is traced and
	 * leaves the properties as the caller cleared them.
	 */
	public void onAfterInitAdaptersOK(PortalUID[] iOUID) {
	    	_trace.traceText("onAfterInitAdaptersOK");
	    	try {
		PPRQueryResultModelIF pprQueryObjModel = new PPRQueryResultModelImpl();
    	        PPRCriteria pprCriteria = (PPRCriteria)_iSession.getVolatileProperty("EV5PLMAdapter_ENOVIAQUERY_PPRCriteria");
	    	_trace.traceText("Inside the onAfterInitAdaptersOK pprCriteria:  " + pprCriteria);
	    	if( pprCriteria != null ) {
			int ncond = pprCriteria.getNumConditions();
			for( int i = 0; i< ncond; i++ ) {
				PPRCriteriaCondition cond = pprCriteria.getConditionAt(i);
		    		_trace.traceText("PPRCondition :" +i + ":" + cond);
			}
		}
    	        // A null criteria from the session is passed on unchanged to the result model.
    	        int count = pprQueryObjModel.getQueryObjectsCount(_iSession, pprCriteria); 
	    	_trace.traceText("Inside the onAfterInitAdaptersOK count:  " + count);
		PPRQueryObjectsIF queryObjIF = pprQueryObjModel.getQueryObjects(_iSession, pprCriteria, 0, count);

		ENOVIDataObject[] dataObjs = new ENOVIDataObject[count];
		PortalUID[] uidLst = new PortalUID[count];
		_trace.traceText("Inside the onAfterInitAdaptersOK _dataObjs :  " + dataObjs.length);
		for( int i=0; i< count ; i++ ) {
			String objId = queryObjIF.getObjectID(i);
			uidLst[i] = PortalUIDServices.convertToUID(objId);
			dataObjs[i] = new ENOVPortalUIDDataObject( uidLst[i], _iSession );
		}
		_trace.traceText("CES VPLM _onAfterInitAdaptersOK_PORTAL_UID:" + uidLst );
		_iSession.setVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_PORTAL_UID", uidLst);
		_iSession.setVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_DATA_OBJ", dataObjs);

	    	} catch (Exception e ) {
		_trace.traceException("CESVPLMPartAdapterImpl::onAfterInitAdaptersOK", e);
		}
	}

	/**
	 * Only traces the error, so the result properties stay null.
	 */
	public void onAfterInitAdaptersKO(PortalUID[] iUO, CATPPRCtrlError iErr) {
		_trace.traceException("CESVPLMPartAdapterImpl onAfterInitAdaptersKO", iErr);
	}


	/**
	 * Builds an ENOVIA query from _criteria using the logon token of the dialog that
	 * processENOVIAQuery stored, runs it, and publishes one PortalUID per result.
	 */
	public void queryonAfterInitAdaptersOK(PortalUID[] iOUIDs) {
        try {
		CATDialog   catDialog = (CATDialog)_iSession.getVolatileProperty("ActiveDialog");
		ENOVILogonToken logonToken = LCAJDialogUtils.getLogonToken(catDialog);

		_trace.traceText("queryonAfterInitAdaptersOK catDlg" + catDialog);
		_trace.traceText(" in onAfterInit--------------------token" + logonToken );
		ENOVIQuery query = ENOVQueryFactory.getQueryEngine(logonToken);
		_trace.traceText(" in onAfterInit--------------------query" + query );
		query.initialize(_criteria.getTypeName());
		query.setCaseSensitive(_criteria.isCaseSensitive());
		// Only the attribute and operand are passed on; the "=" operator stored in each condition
		// is not given to the query engine.
		for (int i = 0; i < _criteria.getNumConditions(); i++) {
			query.addCriteria(
        		    _criteria.getConditionAttributeAt(i),
	                _criteria.getConditionOperandAt(i));
		}
		_dataObjs = query.getQueryResults();
		_trace.traceText(" in onAfterInit--------------------count::" +_dataObjs.length );
        PortalUID[] queryPortalUIDObjects = new PortalUID[_dataObjs.length];
        PortalUID uid = null;
		for (int i = 0; i < _dataObjs.length; i++) {
			String ObjectID = _dataObjs[i].getObjectUUID();
			if (i == 0 ) {
			    _trace.traceText(" isUIID format :" +PortalUID.isUIDFormat(ObjectID) + " uuid:" +ObjectID);
			}
			// For type "Part" and object UUID "X" this gives the UID of adapter "ENOVIA", empty
			// environment, id "X", type "Part".
			uid = PortalUID.getPortalUID(
				_criteria.getAdapter(), 
				_criteria.getEnvironment(), 
				ObjectID,
				_criteria.getTypeName());
			queryPortalUIDObjects[i] = uid;
			_portalDataObjMapping.put( uid, _dataObjs[i] );
			
			// Attributes of the first result are traced only for diagnosis; they do not affect the
			// output.
			if (i == 0 ) {
				Enumeration en = _dataObjs[i].getAttributes();
				ENOVIAttribute attr = null;
				while(en.hasMoreElements()){
					attr = (ENOVIAttribute)en.nextElement();
				   _trace.traceText(" ID:" +attr.getID());
				   _trace.traceText(" attr value:" +_dataObjs[i].getAttrValue(attr));
				   
				}
			}
		}
        _iSession.setVolatileProperty("EV5Adapter_queryonAfterInitAdaptersOK_PORTAL_UID", queryPortalUIDObjects);
		
        } catch( ENOVWebException e1) {
            _trace.traceException("CESVPLMQueryAdapterImpl::queryonAfterInitAdaptersOK", e1);
        }

        
	}

	/**
	 * Traces the failure; getQueryResults then reads the null that processENOVIAQuery stored.
	 */
	public void queryonAfterInitAdaptersKO(PortalUID[] iQUO, CATPPRCtrlError iQErr) {

		_trace.traceException("CESVPLMQueryAdapterImpl queryonAfterInitAdaptersKO", iQErr);
	}

}
