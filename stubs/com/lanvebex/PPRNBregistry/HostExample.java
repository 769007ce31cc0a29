package com.lanvebex.PPRNBregistry;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterFactoryIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;
import com.lanvebex.PPRNBbase.interfaces.ITranslateService;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Stand-in for the host: the example start. It makes the session from the environment and a dialog
 * on it, loads the factory or translate service named by the first argument, and calls each adapter
 * with the key=value identifiers that follow (a translate service with the PortalUIDs that follow),
 * printing what comes back.
 */
public class HostExample
{
	public static void main(String[] args) throws Exception
	{
		CATSession session = new CATSession(System.getenv());
		CATDialog dialog = new CATDialog(session);
		session.setVolatileProperty("ActiveDialog", dialog);
		HashMap context = new HashMap();
		context.put("CATSESSION_OBJ", session);
		context.put("ActiveDialog", dialog);
		Object loaded = Class.forName(args[0]).getDeclaredConstructor().newInstance();
		if(loaded instanceof ITranslateService)
		{
			for(int i = 1; i < args.length; i++)
				System.out.println("translate " + args[i] + ": " + ((ITranslateService) loaded).translate(PortalUID.getPortalUID(args[i])));
			return;
		}
		HashMap identifiers = new HashMap();
		for(int i = 1; i < args.length; i++)
		{
			String[] pair = args[i].split("=", 2);
			identifiers.put(pair[0], pair[1]);
		}
		CESPLMAdapterFactoryIF factory = (CESPLMAdapterFactoryIF) loaded;
		CESPLMAdapterIF part = factory.getPLMPartAdapterImpl();
		PortalUID reference = part.getPLMPartReference(identifiers, context);
		System.out.println("part reference: " + reference);
		System.out.println("part geometry: " + part.getPartGeometry(identifiers, context));
		System.out.println("preview: " + part.getPreview(identifiers, context));
		System.out.println("document attachment: " + part.getDocumentAttachment(identifiers, context));
		System.out.println("edit authorization: " + part.getAuthorizationForEdit(null, context));
		System.out.println("current project: " + part.getCurrentPLMProject(null, context));
		System.out.println("server name: " + part.getPLMServerName(context));
		System.out.println("server port: " + part.getPLMServerPort(context));
		query("part", part, reference, context);
		query("user", factory.getPLMUserAdapterImpl(), reference, context);
		query("doc", factory.getPLMDocAdapterImpl(), reference, context);
		query("NCI", factory.getPLMNCIAdapterImpl(), reference, context);
	}

	/** Asks the adapter for its attributes, all its objects, and the first attribute's value of the first (else of the part). */
	private static void query(String name, CESPLMQueryAdapterIF adapter, PortalUID reference, HashMap context) throws Exception
	{
		if(adapter == null)
		{
			System.out.println(name + " adapter: null");
			return;
		}
		PPRAttributesDefinitionIF attributes = adapter.getAttributes(null, context);
		System.out.println(name + " attributes: " + attributes);
		PortalUID[] results = adapter.getQueryResults(null, true, "AND", new HashMap(), context);
		System.out.println(name + " query results: " + (results == null ? null : Arrays.asList(results)));
		PortalUID uid = results != null && results.length > 0 ? results[0] : reference;
		if(uid != null && attributes != null && !attributes.isEmpty())
		{
			String attribute = attributes.get(0).toString();
			System.out.println(name + " " + attribute + " of " + uid + ": " + adapter.getObjectAttributeValue(uid, attribute, context));
		}
	}
}
