package com.lanvebex.CESPLMFileAdapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributeDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributesDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * 
 * File Adapter class
 * 
 */
public class CESPLMFilePartAdapterImpl implements com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF
{
	public static CATIMonitor _trace = CATMonitorManager.get("CES_VPLMAdapter");		// Trace Object
	/**
	 * Holds the last properties file loaded on this instance. A public call may reload it, and a
	 * failed load leaves the previous contents in place.
	 */
	Properties				   _fileProperty;													// File property object
	/**
	 * Replaced by every public call. initFile reads the install path from it.
	 */
	CATSession				   _iSession;																// Session object

	public CESPLMFilePartAdapterImpl()
	{
		_fileProperty = new Properties();
		_iSession = null;
	}

	/**
	 * Get the PLM reference (as PortalUID) of the PLM part from which the SDM3DPart should be
	 * 
	 * created.
	 * 
	 * 
	 * @param plmAccessID
	 *            the "PLM_access_id" value as defined in CAT3DExpAccessorIF.
	 * @param additionnalProperties
	 *            can contain "CATSESSION_OBJ" (CATSession)
	 * @return a PortalUID which is used as the PLM reference or null if not supported
	 * @see com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF#getPLMPartReference(java.util.HashMap,
	 *      java.util.HashMap)
	 */
	public PortalUID getPLMPartReference(HashMap plmAccessID, HashMap additionnalProperties)
	{
		// additionnalProperties must not be null. A missing CATSESSION_OBJ leaves the session
		// null, so initFile returns false.
		_iSession = (CATSession) additionnalProperties.get("CATSESSION_OBJ");
		boolean initFile = false;
		// V_ID names a per-part properties file under resources/sdm. When it is absent or cannot
		// be loaded, the shared xPLMFileAdapter.properties is read instead.
		String fileName = (String) plmAccessID.get("V_ID");
		if(fileName != null)
		{
			initFile = initFile(fileName);
		}
		if(!initFile)
		{
			// The result is ignored here. If this load fails too, lookups use whatever an earlier
			// call loaded, or an empty set on a new instance.
			initFile("xPLMFileAdapter.properties");
		}
		String strPuid = _fileProperty.getProperty("PLM_PART_ID");
		if(strPuid == null)
		{
			// Fallback PUID used when the loaded file has no PLM_PART_ID key.
			strPuid = "UID/SDM/default/NB-TX670.xPLM_FILE?Nickname=NB-TX670+---";
		}
		_trace.traceText("CESFilePartAdapterImpl getPLMPartReference portalUID:" + strPuid);
		PortalUID portalUID = PortalUID.getPortalUID(strPuid);
		_trace.traceText("CESFilePartAdapterImpl getPLMPartReference ENOVIA_PUID:" + portalUID);
		return portalUID;
	}

	/**
	 * Load the File in a Property file
	 * 
	 */
	private boolean initFile(String iFileName)
	{
		// Returns true only when the file was found and read completely. A null session throws
		// below and is caught, so it also gives false, as do a missing environment, a file that is
		// not found, and a read error.
		boolean loaded = false;
		try
		{
			if(_iSession.getEnv() != null)
			{
				// Without CATInstallPath the search root defaults to a single backslash.
				String installPath = _iSession.getEnv().getValue("CATInstallPath", "\\");
				String separator = System.getProperty("file.separator");
				String ressource = iFileName;
				// For "xPLMFileAdapter.properties" with "/" as separator this gives
				// "/resources/sdm/xPLMFileAdapter.properties".
				String lookingFile = separator + "resources" + separator + "sdm" + separator + ressource;

				File nlsFile = CATUtilities.searchFile(installPath, lookingFile);
				_trace.traceText("PLMFileAdapter file " + lookingFile + "found=" + nlsFile);

				if(nlsFile != null)
				{
					try (InputStream nlsFileStream = new FileInputStream(nlsFile))
					{
						// Clearing drops the keys of a previously loaded file. It happens only
						// after the file has opened, so a file that is not found keeps the old
						// keys. If load fails partway, some new keys may remain while false is
						// returned.
						_fileProperty.clear();
						_fileProperty.load(nlsFileStream);
						loaded = true;
					} catch (IOException ex)
					{
						_trace.traceException("PLMAbstractionFactory::getPLMAdapterSettings", ex);
						return false;
					}

				}
			}
		} catch (Exception e)
		{
			_trace.traceException("CESMPLMFileAdapterImpl initFile failed", e);
			return false;
		}
		_trace.traceText("_fileProperty :" + _fileProperty);
		return loaded;

	}

	/**
	 * Get the PLM geometry (as PortalUID) of the PLM part from which the SDM3DObjectGeometry
	 * 
	 * should be created. It is the SDM spec ID of the lighted representation.
	 * 
	 * 
	 * @param plmAccessID
	 *            the "PLM_Access_id" value as defined in CAT3DExpAccessorIF.
	 * @param additionnalProperties
	 *            additional properties : can contain "CATSESSION_OBJ" (CATSession) and vault info
	 * @return a PortalUID which is used as the PLM reference
	 * @see com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF#getPartGeometry(java.util.HashMap,
	 *      java.util.HashMap)
	 */
	public PortalUID getPartGeometry(HashMap plmAccessID, HashMap additionnalProperties)
	{
		_iSession = (CATSession) additionnalProperties.get("CATSESSION_OBJ");
		boolean initFile = false;
		String fileName = (String) plmAccessID.get("V_ID");
		if(fileName != null)
		{
			initFile = initFile(fileName);
		}
		if(!initFile)
		{
			initFile("xPLMFileAdapter.properties");
		}
		// Unlike getPLMPartReference there is no default, so a missing PLM_PART_GEOMETRY key
		// passes null to getPortalUID.
		String strPuid = _fileProperty.getProperty("PLM_PART_GEOMETRY");
		_trace.traceText("CESFilePartAdapterImpl getPartGeometry portalUID:" + strPuid);
		PortalUID portalUID = PortalUID.getPortalUID(strPuid);
		return portalUID;

	}

	/**
	 * Get an URL back to the data preview.
	 * 
	 * 
	 * @param plmAccessID
	 *            the "PLM_Access_id" value as defined in CAT3DExpAccessorIF.
	 * @param additionnalProperties
	 *            additional properties : can contain "CATSESSION_OBJ" (CATSession) and vault info
	 * @return The application's preview (often a File URL), or null if no preview is available
	 * @see com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF#getPreview(java.util.HashMap,
	 *      java.util.HashMap)
	 */
	public URL getPreview(HashMap plmAccessID, HashMap additionnalProperties)
	{
		_iSession = (CATSession) additionnalProperties.get("CATSESSION_OBJ");
		boolean initFile = false;
		String fileName = (String) plmAccessID.get("V_ID");
		if(fileName != null)
		{
			initFile = initFile(fileName);
		}
		if(!initFile)
		{
			initFile("xPLMFileAdapter.properties");
		}
		String strPuid = _fileProperty.getProperty("PLM_PART_PREVIEW");
		URL url = null;
		try
		{
			// A missing PLM_PART_PREVIEW key or a malformed value makes the constructor throw. The
			// exception is printed and null is returned.
			url = new URL(strPuid);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		_trace.traceText("CESFilePartAdapterImpl getPreview url:" + url);
		return url;

	}

	/**
	 * Get the authorization for editing the object by checking whether you have the required access
	 * rights in the PLM for this operation.
	 * 
	 * 
	 * @param mode
	 *            the mode of the note to be edited
	 * @param additionnalProperties
	 *            this option map (may be empty) can be filled with additional option.
	 * @return <CODE>true</CODE> if the authorization should be given, <CODE>false</CODE> otherwise.
	 * @see com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF#getAuthorizationForEdit(java.lang.String,
	 *      java.util.HashMap)
	 */
	public boolean getAuthorizationForEdit(String mode, HashMap additionnalProperties)
	{
		_iSession = (CATSession) additionnalProperties.get("CATSESSION_OBJ");
		// Always reads the shared file and ignores per-part files. Boolean.valueOf grants edit
		// only for "true" in any letter case, and a missing key means false.
		initFile("xPLMFileAdapter.properties");
		String authorization = _fileProperty.getProperty("PLM_EDIT_AUTHORIZATION");
		return Boolean.valueOf(authorization).booleanValue();
	}

	/**
	 * Gets the current PLM project that should be set
	 * 
	 * 
	 * @see com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF#getCurrentPLMProject(java.lang.String,
	 *      java.util.HashMap)
	 */
	public String getCurrentPLMProject(String projectID, HashMap additionnalProperties)
	{
		_iSession = (CATSession) additionnalProperties.get("CATSESSION_OBJ");
		// projectID is not used. Returns null when PLM_PROJECT is absent.
		initFile("xPLMFileAdapter.properties");
		String project = _fileProperty.getProperty("PLM_PROJECT");
		return project;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF#getPLMServerName(java
	 * .util.HashMap)
	 */
	public String getPLMServerName(HashMap additionnalProperties)
	{
		_iSession = (CATSession) additionnalProperties.get("CATSESSION_OBJ");
		initFile("xPLMFileAdapter.properties");
		String server = _fileProperty.getProperty("PLM_SERVER_NAME");
		return server;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF#getPLMServerPort(java
	 * .util.HashMap)
	 */
	public String getPLMServerPort(HashMap additionnalProperties)
	{
		_iSession = (CATSession) additionnalProperties.get("CATSESSION_OBJ");
		initFile("xPLMFileAdapter.properties");
		// The port is returned as the raw string with no parsing or range check. It is null when
		// the key is absent.
		String port = _fileProperty.getProperty("PLM_SERVER_PORT");
		return port;
	}

	/**
	 * Gets the document attachment PortalUID that is to be resolved by Enovia PLM Notebook
	 * adaptor service.
	 * 
	 * @param plmAccessID
	 *            the "PLM_Access_id" value as defined in CAT3DExpAccessorIF.
	 * @param additionnalProperties
	 *            additional properties : can contain "CATSESSION_OBJ" (CATSession) and vault info
	 * @return always null, no document attachment is resolved by this adapter
	 */
	public PortalUID getDocumentAttachment(HashMap plmAccessID, HashMap additionnalProperties)
	{
		_iSession = (CATSession) additionnalProperties.get("CATSESSION_OBJ");
		boolean initFile = false;
		String fileName = (String) plmAccessID.get("V_ID");
		if(fileName != null)
		{
			initFile = initFile(fileName);
		}
		if(!initFile)
		{
			initFile("xPLMFileAdapter.properties");
		}
		PortalUID doc = null;
		String strPuid = _fileProperty.getProperty("PLM_DOC_ATTACH_PUID");
		return doc;
	}

	/**
	 * Gets the value of a PLM attribute (this could be used for example to know if the object has
	 * been revised or not, in order to modify its color in the scene)
	 * 
	 * @param portalUID
	 *            the PortalUID of the object
	 * @param attributeName
	 *            the name of the attribute for which we want to get the value
	 * @param additionnalProperties
	 *            additional properties : can contain "CATSESSION_OBJ" (CATSession) and vault info
	 * @return the value of the attribute.
	 */
	public Object getObjectAttributeValue(PortalUID portalUID, String attributeName, HashMap additionnalProperties) throws Exception
	{
		// Uses the current session, not CATSESSION_OBJ from additionnalProperties.
		_iSession = CATSession.getCurrentSession();
		initFile("xPLMFileAdapter.properties");
		String id = portalUID.getID();
		String value = null;
		System.out.println("portalUID id:" + id + " attribute:" + attributeName);
		if(id == null)
		{
			// A null id gives an empty string, while a missing key below gives null.
			return "";
		}
		// For id "P1" and attribute "REV" the key is "XPLM_GET_OBJ_ATTRIBUTE_VALUE_P1_REV".
		value = _fileProperty.getProperty("XPLM_GET_OBJ_ATTRIBUTE_VALUE_" + id + "_" + attributeName);
		return value;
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
		_iSession = CATSession.getCurrentSession();
		System.out.println(" iType:" + iType);
		initFile("xPLMFileAdapter.properties");
		PPRAttributesDefinition attribDef = new PPRAttributesDefinition();
		// Keys are read from ATTRIB1 upward, and the loop stops at the first missing number. With
		// ATTRIB1, ATTRIB2 and ATTRIB4 only two attributes are returned. iType is not used.
		int cptr = 1;
		String value = null;
		while((value = _fileProperty.getProperty("XPLM_GETATTRIBUTE_ATTRIB" + cptr)) != null)
		{
			attribDef.add(new PPRAttributeDefinition(new PPRNLSString(value, value), 0));
			cptr++;
		}
		return attribDef;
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
	 * @param additionnalProperties
	 * 
	 * @return PortalUID
	 */
	public PortalUID[] getQueryResults(String iType, boolean caseSensitive, String iData, HashMap firstclause, HashMap additionnalProperties) throws Exception
	{
		_iSession = CATSession.getCurrentSession();
		System.out.println(" iType:" + iType);
		initFile("xPLMFileAdapter.properties");
		// Same numbering rule as getAttributes: XPLM_QUERY_RESULTS_PUID1, 2 and so on until the
		// first gap. The query arguments are not applied, so every call returns the same list.
		int cptr = 1;
		String strPuid = null;
		ArrayList result = new ArrayList();
		while((strPuid = _fileProperty.getProperty("XPLM_QUERY_RESULTS_PUID" + cptr)) != null)
		{
			result.add(PortalUID.getPortalUID(strPuid));
			cptr++;
		}

		// With no matching keys the result is an empty array, never null.
		PortalUID uids[] = new PortalUID[result.size()];
		result.toArray(uids);
		return uids;
	}

	/**
	 * checks out whether the plm system supports case sensitive quey . It depends from the type
	 * modeler.
	 * 
	 * @param iType
	 *            The type of object we are looking for. It depends from the plm systems type name
	 *            convention.The parameter can be null so the plm system will decide for the object
	 *            type to apply for the attribute (ex:Part,Document,ECR,ECCCR...)
	 * 
	 * @param additionnalProperties
	 * @return true or false
	 */
	public boolean supportsCaseSensitiveQuery(String iType, HashMap additionnalProperties) throws Exception
	{
		// Always true, whatever the type.
		return true;
	}

}
