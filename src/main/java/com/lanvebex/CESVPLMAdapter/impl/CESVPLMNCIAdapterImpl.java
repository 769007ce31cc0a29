package com.lanvebex.CESVPLMAdapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.pprnblcabase.utils.pprobject.ENOVPortalUIDDataObject;

import java.util.HashMap;

/**
 * <CATIASource CATIAAttribute="Name">CESVPLMNCIAdapterImpl</CATIASource>
 */
public class CESVPLMNCIAdapterImpl implements com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF
{
	public static CATIMonitor	_trace		= CATMonitorManager.get("CES_VPLMAdapter");	// Trace
																							// Object
	protected CATSession		_iSession	= null;											// Session
																							// object

	public CESVPLMNCIAdapterImpl()
	{
		super();
	}

	/**
	 * return common attribute supported by this plm system or directly following the plm system
	 * modeler.it can be used to restrics queries
	 * 
	 * @param iType
	 *            The type of object we are looking for. It depends from the plm systems type name
	 *            convention.The parameter can be null so the plm system will decide for the object
	 *            type to apply for the attribute (part, document, change).
	 * @param additionnalProperties
	 *            additional properties : can contain "CATSESSION_OBJ" (CATSession) and vault info
	 * @return The common attributes.
	 */
	public PPRAttributesDefinitionIF getAttributes(String iType, HashMap additionnalProperties) throws Exception
	{
		PPRAttributesDefinitionIF attribDefinition = null;
		_trace.traceText("CESVPLMQueryAdapterImpl:getAttributes");
		// additionnalProperties must not be null. The session taken here is stored in _iSession,
		// which getObjectAttributeValue neither reads nor updates.
		_iSession = (CATSession) additionnalProperties.get("CATSESSION_OBJ");
		String systemRegistryID = "ENOVIA";
		// get the PPRCriteriaModelIF using the previous PLM systemRegistryID.
		_trace.traceText("Get criteria model for Enovia---");
		// The criteria model is always looked up under the "ENOVIA" registry ID, whatever iType
		// is.
		PPRCriteriaModelIF enoviaSearchCriteriaModel = PPRQueryServices.getCriteriaModel(_iSession, systemRegistryID);
		_trace.traceText("Get Attributes  for Enovia---");
		// iType is passed on as given, including null.
		attribDefinition = enoviaSearchCriteriaModel.getAttributesDefinition(_iSession, "", iType, "EZQUERY");
		return attribDefinition;
	}

	/**
	 * Gets the value of a PLM attribute (this could be used for example to know if the object has
	 * been revised or not, in order to modify its color in the scene)
	 * 
	 * @param portalUID
	 *            the PortalUID on the object
	 * @param additionnalProperties
	 *            additional properties : can contain "CATSESSION_OBJ" (CATSession) and vault info
	 * @return the value of the attribute
	 */
	public Object getObjectAttributeValue(PortalUID portalUID, String attributeName, HashMap additionnalProperties) throws Exception
	{
		_trace.traceText("CESVPLMQueryAdapterImpl::getAttributeValue portalUID:" + portalUID + " attribute:" + attributeName);
		// The session comes from CATSESSION_OBJ in additionnalProperties, so that map must not be
		// null.
		ENOVIDataObject dataObj = new ENOVPortalUIDDataObject(portalUID, (CATSession) additionnalProperties.get("CATSESSION_OBJ"));
		_trace.traceText("CESVPLMNCIAdapterImpl::getAttributeValue dataObj :" + dataObj);
		String strValue = null;
		if(dataObj != null)
		{
			strValue = dataObj.getAttrString(attributeName);
		}
		_trace.traceText("CESVPLMQueryAdapterImpl::getAttributeValue strValue :" + strValue);
		return strValue;
	}

	/**
	 * Method that executes the search on the PLM system and returns the list of PortalUID, with a
	 * query sensitive or not, depending on the parameter.
	 * 
	 * @param iType
	 *            The type of object we are looking for. It depends from the plm systems type name
	 *            convention.The parameter can be null so the plm system will decide for the object
	 *            type to apply for the attribute (ex:Part,Document,ECR,ECCCR...)
	 * @param iData
	 *            recording the query condition (it contains all the clauses
	 *            <ltgt><Clause><Attribute> <... /> and <Type> <...></Type> It corresponds to the
	 *            query string after the question mark : It qualifies attributes you are looking for
	 * @param caseSensitive
	 *            search pattern sensitive (false: "TOTO" and "toTo" is tratated in the same way|| true the pattern is sensitive)
	 * @return PortalUID
	 */
	public PortalUID[] getQueryResults(String iType, boolean caseSensitive, String iData, HashMap firstclause, HashMap AdditionnalProperties) throws Exception
	{
		// Returns null rather than an empty array, unlike the file adapter, so callers must check
		// for null before iterating.
		return null;
	}

	/**
	 * checks out whether search the plm system supports case sensitive quey . It depends from the
	 * type modeler.
	 * 
	 * @param iType
	 *            The type of object we are looking for. It depends from the plm systems type name
	 *            convention.The parameter can be null so the plm system will decide for the object
	 *            type to apply for the attribute (ex:Part,Document,ECR,ECCCR...)
	 * 
	 * @return true or false
	 */
	public boolean supportsCaseSensitiveQuery(String iType, HashMap additionnalProperties) throws Exception
	{
		// Always true; the type is not examined.
		return true;
	}
}
