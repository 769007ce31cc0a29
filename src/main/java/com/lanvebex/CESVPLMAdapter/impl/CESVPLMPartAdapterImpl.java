/*
 * Looks up parts and documents in the "ENOVIA" domain through criteria queries, and reads user and
 * server details from the session's logon token. Each query method takes the CATSession from the
 * hints map under "CATSESSION_OBJ" and stores it in the inherited _iSession field. It then builds
 * a criteria with CESVPLMPartImplHelper, adds one equality condition per identifier and runs
 * processENOVIAQuery. Results are read back from session volatile properties, not from a return
 * value. Those properties are shared state between methods: getPreview relies on getPartGeometry
 * having replaced the data-object property with geometry documents.
 */
package com.lanvebex.CESVPLMAdapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprnblcabase.utils.DocumentUtilities;
import com.lanvebex.pprnblcabase.utils.LCAJDialogUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class CESVPLMPartAdapterImpl extends CESVPLMQueryAdapterImpl
		implements
			CESPLMAdapterIF
{
	/**
	 * Shared by all instances of the adapter; the query methods use it for text and exception
	 * traces.
	 */
	public static CATIMonitor _trace = CATMonitorManager.get("CES_VPLMAdapter");
	//
	private static final String PART_TYPE = "Part";
	private static final String DOMAIN_TYPE = "ENOVIA";
	private static final String DOCUMENT_TYPE = "DocRevision";
	//


	public CESVPLMPartAdapterImpl()
	{
		// Passes "Part" to the query base class, which then works with that type.
		super(PART_TYPE);
	}

	@Override
	public PortalUID getPLMPartReference(HashMap identifiers,HashMap context)
	{
		_trace.traceText("EV5PLMPartAdapterImpl getPLMPartReference identifiers" + identifiers);
		// Stays null when the identifiers are empty, nothing matches or an exception is thrown.
		PortalUID olMotherUID_TMP = null;
		try
		{
			//
			_iSession = (CATSession)context.get("CATSESSION_OBJ");  
			CATDialog dlg=(CATDialog)_iSession.getVolatileProperty("ActiveDialog");
			//
			PPRCriteria select = CESVPLMPartImplHelper.buildPPRCriteria(1, DOMAIN_TYPE, "", PART_TYPE);
			//
			if ( !updateConditionWithIdentifiers( identifiers, select) )
				return null;
			// 
			processENOVIAQuery(dlg,select);

			// The query call returns nothing here; the matching UIDs are read from this session
			// property.
			PortalUID matchingObjectsTab[] = (PortalUID[]) _iSession.getVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_PORTAL_UID");
	
			// Doit y avoir qu'un resultat
			if ( matchingObjectsTab != null && matchingObjectsTab.length > 0 )
			{
				// Only the first match is returned; any further matches are ignored.
				olMotherUID_TMP =  matchingObjectsTab[0];
				_trace.traceText("inside getPLMPartReference ENOVIA_PUID 1 ---> " + olMotherUID_TMP);
			}
		}
		catch (Exception e)
		{
			// Exceptions are traced and swallowed, so the caller only sees a null result.
			_trace.traceException("CESVPLMPartAdapterImpl::getPLMPartReference", e);

		}
		return olMotherUID_TMP;
	}

	// identifiersHash = hashMap 
	//               cle    = nom de l'attribut identifiant 
	//               valeur = valeur de cet attribut identifiant
	private boolean updateConditionWithIdentifiers(HashMap identifiersHash,PPRCriteria select )
	{
		// Returns true only if the map is non-null with at least one entry, so callers skip the
		// query and return null otherwise. Each key/value pair becomes an "attribute = value"
		// condition. For example, {"PartNumber":"A1"} adds one condition, PartNumber = A1, and
		// returns true. HashMap gives no guaranteed order for the conditions.
		boolean isMatchFound = false;
		if( identifiersHash !=null )
		{
			Iterator iter = identifiersHash.keySet().iterator();
			while (iter.hasNext()) 
			{
				isMatchFound = true;
				String attributeName = (String) iter.next();
				// Values must be Strings; any other type throws ClassCastException, which
				// propagates to the caller's handling.
				String attributeValue = (String) identifiersHash.get(attributeName);
				_trace.traceText("EV5PLMPartAdapterImpl updateConditionWithIdentifiers attributeName="+attributeName+" value="+ attributeValue);
				PPRCriteriaCondition cond = new PPRCriteriaCondition( attributeName, "=", attributeValue);
				select.addCondition(cond);         
			}
		}
		return isMatchFound;
	}

	@Override
	public PortalUID getPartGeometry(HashMap identifiersHash,HashMap mapHints)
	{
		PortalUID geoPUID_TMP = null;
		try
		{
			//
			_iSession = (CATSession) mapHints.get("CATSESSION_OBJ"); 
			// Same lookup as getPLMPartReference, but the criteria uses the "Product" environment
			// instead of an empty one.
			CATDialog dialog = (CATDialog) _iSession.getVolatileProperty("ActiveDialog");
			//
			PPRCriteria select = CESVPLMPartImplHelper.buildPPRCriteria(
					1, DOMAIN_TYPE,
					"Product", PART_TYPE);
			//

			if ( !updateConditionWithIdentifiers( identifiersHash, select) )
				return null;
			//
			processENOVIAQuery(dialog,select);

			// La premiere est le resultat
			// de la requete precedente

			PortalUID cesPARTPUID[] = (PortalUID[]) _iSession
			.getVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_PORTAL_UID");

			// Data objects from the same query, read in parallel with the UIDs; only the first
			// part is used below.
			ENOVIDataObject cesDO[] = (ENOVIDataObject[]) _iSession
			.getVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_DATA_OBJ");

			//
			///
			if (cesPARTPUID != null && cesPARTPUID.length > 0)
				_trace.traceText("Item PortalUID = " + cesPARTPUID[0]);


			// On recupere la premiere
			// seule.
			// Et le document UUID
			String uuidAsString = null;
			//
			if ( cesDO != null && cesDO.length >=1)
			{
				PPRCriteria selectDoc = null;
				
				// Documents linked to the first part under the "GeometryDoc" relation; the loop
				// below only traces their UUIDs.
				ENOVIDataObject [] docs= cesDO[0].getRelatedObjects("GeometryDoc");
				if(docs != null && docs.length > 0 ){
					_trace.traceText("No. of data objects = " + docs.length);
					for (int idx = 0; idx < docs.length; idx++)
					{
						_trace.traceText("Object " + idx + ": getObjectUUID() = " + docs[idx].getObjectUUID());
					}
				}
				
				// No query is run with this criteria; it only supplies the adapter, environment
				// ("CtntMgmt") and type ("DocRevision") for building the document UID.
				selectDoc = CESVPLMPartImplHelper.buildPPRCriteria(
						1, DOMAIN_TYPE,
						"CtntMgmt", DOCUMENT_TYPE);


				// Replaces the part data objects in the session with the geometry documents;
				// getPreview reads this property after calling this method, so this step must come
				// first.
				_iSession.setVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_DATA_OBJ",docs);
				// If docs is null or empty, this line throws, the catch traces it and null is
				// returned, but the session property has already been overwritten.
				uuidAsString = docs[0].getObjectUUID();

			
				// The UID combines the document criteria's adapter, environment and type name with
				// the first document's UUID.
				geoPUID_TMP = PortalUID
						.getPortalUID(selectDoc.getAdapter(), selectDoc
								.getEnvironment(), uuidAsString, selectDoc
								.getTypeName());

				_trace.traceText("PortalUID of DOCUMENT = " + geoPUID_TMP);
			}

		}
		catch (Exception e)
		{
			_trace.traceException("CESVPLMPartAdapterImpl::getPartGeometry", e);
		}
		return geoPUID_TMP;
	}
	@Override
	public URL getPreview(HashMap identifiersHash,HashMap mapHints)
	{
		ENOVIDataObject fileEDO = null;
		URL urlToReturn = null;
		// the document or image file associated with the input model, as jpeg
		try
		{

			// Called for its side effect of leaving the geometry documents in the session; a null
			// result ends the preview with null.
			if (getPartGeometry(identifiersHash,mapHints) == null)
				return null;
			_iSession = (CATSession) mapHints.get("CATSESSION_OBJ"); 
			CATDialog dialog = (CATDialog) _iSession.getVolatileProperty("ActiveDialog");
			// Documents left by getPartGeometry
			ENOVIDataObject pUIDs[] = (ENOVIDataObject[]) _iSession.getVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_DATA_OBJ");
			// Despite the name, this array holds the document data objects that getPartGeometry
			// stored, not UIDs.
			_trace.traceText("The length of pUIDs " + pUIDs.length);
			
				ENOVIDataObject parentDO =null;
			if (pUIDs.length > 0)
           		    {
                		
                			//parent document
               				
               				 parentDO = pUIDs[0];
           				 // Only the first geometry document is used for the preview.
           				 _trace.traceText("Inside the Launch: PLM2: "+ parentDO.getObjectName());
               						
            						_trace.traceText("Inside the Doc Revision");
            						// Resolves the file data object attached to the document.
            						fileEDO= DocumentUtilities.getDocumentFile(dialog.getSession(), parentDO );
            					
                				if (urlToReturn == null)
                				{
                						// First sets the URL of the raw document file.
                						urlToReturn = DocumentUtilities.getDocumentURL(dialog.getSession(), fileEDO , false);
                					
                				}
                			
                				//check for stretchable image
                					if (fileEDO != null && urlToReturn != null)
                					{
                						
                						// When both a file and a URL exist, the URL is replaced
                						// with that of the server's most viewable format for
                						// "image/jpeg".
                						ENOVIDataObject previewDO = DocumentUtilities.getMostViewableFormatFromServer(dialog.getSession(), fileEDO , "image/jpeg");
            							urlToReturn = DocumentUtilities.getDocumentURL(dialog.getSession(), previewDO , false);
            							
                					}
                					_trace.traceText("inside getPreview url ---> " + urlToReturn);
					
            		}
	
		}
		catch (Exception e)
		{
			_trace.traceException("CESVPLMPartAdapterImpl::getPreview", e);
		}

		return urlToReturn;
	}
	

	@Override
	public boolean getAuthorizationForEdit(String sUserIdParam,HashMap mapHints)
	{
		boolean fIsAdmin = false;
		//
		_iSession = (CATSession)mapHints.get("CATSESSION_OBJ");  
		try
		{
			String strSICmdName="SEC_IsAdminCmd";
			// Runs the "SEC_IsAdminCmd" client command under the session's logon token.
			ENOVIClientCommand sIdlCommand = ENOVCommandFactory.createClientCommand(strSICmdName, LCAJDialogUtils.getLogonToken(_iSession));

			if(sIdlCommand.execute())
			{
				_trace.traceText("Good S_IDL call");
				String IsAdmin = sIdlCommand.getStringResult("IsAdmin");
				// Admin only when the "IsAdmin" result is exactly "1"; a null result throws, and
				// the catch leaves the answer false.
				if (IsAdmin.equals("1"))
					fIsAdmin = true;
			}
		}
		catch (Exception e)
		{
			// Any failure, including a missing session, yields false.
			_trace.traceText("Unable to retreive User Profile Infor. Exception in isAdminCheck" + e.getMessage());
		}
		return fIsAdmin;
	}

	@Override
	public String getCurrentPLMProject(String sUserIdParam,HashMap mapHints)
	{
		String sCurrentProject = null;
		try
		{
			_iSession = (CATSession)mapHints.get("CATSESSION_OBJ");  
			// The project comes from the logon token; with no token the result stays null.
			ENOVILogonToken oToken = LCAJDialogUtils.getLogonToken(_iSession);
			if(oToken != null)
				sCurrentProject = oToken.getLogonProject();
		}
		catch (Exception e)
		{
			_trace.traceText("Unable to retreive User Profile Infor. Exception in isAdminCheck" + e.getMessage());
		}
		return sCurrentProject;
	}

	@Override
	public String getPLMServerName(HashMap mapHints)
	{
		String sServerName = null;
		// Unlike the query methods, there is no try block here, so a missing session or hints map
		// throws to the caller.
		_iSession = (CATSession)mapHints.get("CATSESSION_OBJ");  
		ENOVILogonToken oToken = LCAJDialogUtils.getLogonToken(_iSession);

		if (oToken == null)
			return sServerName;
		sServerName = oToken.getServerHost();
		return sServerName;
	}
	@Override
	public String getPLMServerPort(HashMap mapHints)
	{
		String sServerPort = null;
		_iSession = (CATSession)mapHints.get("CATSESSION_OBJ");  

		ENOVILogonToken oToken = LCAJDialogUtils.getLogonToken(_iSession);
		if (oToken == null)
			return sServerPort;
		// The numeric port is returned as text; for example, 8080 becomes "8080".
		sServerPort = String.valueOf(oToken.getServerPort());
		return sServerPort;
	}
	@Override
	public PortalUID getDocumentAttachment(HashMap identifiersHash,HashMap mapHints)
	{
		// There is no try block in this method, so query or cast failures propagate to the caller.
		_iSession = (CATSession)mapHints.get("CATSESSION_OBJ");  

		CATDialog dlg=(CATDialog)_iSession.getVolatileProperty("ActiveDialog");
		System.out.println("dlg :"+dlg);
		// If the session has no active dialog, one passed in the hints under "ActiveDialog" is
		// used instead.
		if(dlg==null)
		{
			// Search if active dialog is set
			dlg = (CATDialog)mapHints.get("ActiveDialog") ;
		}
		if(dlg==null)
		{
			_trace.traceText("CESVPLMPartAdapterImpl:getDocumentAttachment ActiveDialog Not set before calling getDocumentAttachment");
			return null;
		}

		//
		PPRCriteria selectDoc = CESVPLMPartImplHelper.buildPPRCriteria(
				1, DOMAIN_TYPE,
				"", DOCUMENT_TYPE);
		
		
		// The document criteria has an empty environment and the "DocRevision" type; empty
		// identifiers return null without querying.
		if ( !updateConditionWithIdentifiers( identifiersHash, selectDoc) )
			return null;
		processENOVIAQuery(dlg,selectDoc);

		PortalUID cesDocPUID[] = (PortalUID[]) _iSession.getVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_PORTAL_UID");

		ENOVIDataObject   cesDO[] = (ENOVIDataObject[]) _iSession.getVolatileProperty("EV5Adapter_onAfterInitAdaptersOK_DATA_OBJ");

		 PortalUID cesDesignPUID = null;
		if ( cesDocPUID != null )
		{
			if ( cesDocPUID.length > 0 )
			{
				// Returns the first matching document UID, or null if there is none.
				cesDesignPUID = cesDocPUID[0];
				//

				_trace.traceText("inside getPLMPartReference ENOVIA_PUID 1 ---> " + cesDesignPUID);
			}
		}

		return cesDesignPUID;
	}

	@Override
	public PPRAttributesDefinitionIF getAttributes(String sTypeName, HashMap mapHints) throws Exception {

		_trace.traceText("CESVPLMPartAdapterImpl::getAttributes type:"+sTypeName);

		// A null type defaults to "Part" before delegating.
		if(sTypeName==null)
			sTypeName=PART_TYPE;

		return super.getAttributes(sTypeName, mapHints);
	}

	@Override
	public PortalUID[] getQueryResults(  String sTypeName ,boolean bSimpleQuery,
			String sTextToSearch, HashMap identifiersHash,
			HashMap mapHints)throws Exception
	{

		_trace.traceText("CESVPLMPartAdapterImpl::getAttributes type:"+sTypeName);

		// A null type defaults to "Part" before delegating to the base query.
		if(sTypeName==null)
			sTypeName=PART_TYPE;

		return super.getQueryResults(sTypeName, bSimpleQuery, sTextToSearch, identifiersHash, mapHints);
	}

	
}
