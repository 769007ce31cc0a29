/*
 * Turns a PortalUID into an XML stream. The UID's parameter table supplies a PATH entry, and
 * UIDTranslateUtils01 builds the XML from the object id, the UID's string form used as nickname,
 * and that path.
 */
package com.lanvebex.CESPLMFileAdapter.impl;

import com.lanvebex.PPRNBbase.exception.TranslateServiceException;
import com.lanvebex.PPRNBbase.interfaces.ITranslateService;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.UIDTranslateUtils01;
import com.lanvebex.catjsystem.CATTrace;

import java.util.Hashtable;

public class CESFBTranslateService implements ITranslateService
{
	private static CATTrace _trace = CATTrace.getTrace("CESTranslateService");

	public String getName()
	{
		return "CESFBTranslateService";
	}

	public int getVersion()
	{
		return 0;
	}

	public String translate(PortalUID portalUID) throws TranslateServiceException
	{
		System.out.println("inside CES Translate Service " + portalUID);
		Hashtable hashtable = portalUID.extractParameters();
		// A UID without parameters yields null instead of an exception, so callers must handle a
		// null result.
		if(hashtable == null)
		{
			System.out.println("inside CES Translate Service No parameters found");
			return null;
		}
		String objectId = portalUID.getID(); //Get the object id which made the request

		String path = (String)hashtable.get("PATH");      //get the path
		// Without a PATH parameter, a fixed file URL is used so translation still produces output.
		if(path == null)
		{
			path = "file:///D:/car.cgr";
		}
		String nickName = portalUID.toString();
		System.out.println("inside CES Translate Service Path:" + path);

		UIDTranslateUtils01 impl = new UIDTranslateUtils01(objectId, nickName);
		impl.initWithDefTypeUrl(path);
		String result = impl.getXMLStream();
		System.out.println("inside CES Translate Service result:" + result);
		return result;
	}

}
