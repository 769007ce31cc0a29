package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the host: a document's file (its File relation), a file's or format's URL (its URL
 * attribute) and a file's viewable format of a MIME type (its ViewableFormats relation, whose
 * MimeType attribute names the type).
 */
public class DocumentUtilities
{
	public static ENOVIDataObject getDocumentFile(CATSession session, ENOVIDataObject document)
	{
		ENOVIDataObject[] files = document.getRelatedObjects("File");
		return files.length > 0 ? files[0] : null;
	}

	public static URL getDocumentURL(CATSession session, ENOVIDataObject file, boolean checkOut) throws MalformedURLException
	{
		return new URL(file.getAttrString("URL"));
	}

	public static ENOVIDataObject getMostViewableFormatFromServer(CATSession session, ENOVIDataObject file, String mimeType)
	{
		for(ENOVIDataObject format : file.getRelatedObjects("ViewableFormats"))
		{
			if(mimeType.equals(format.getAttrString("MimeType")))
				return format;
		}
		return null;
	}
}
