package com.lanvebex.pprnblcabase.utils.pprsearch;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributeDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributesDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRNLSString;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.PLMServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the host: the query result and criteria model of a domain, over its server. Queries
 * go to the criteria's domain; the objects found are given as PortalUID strings.
 */
public class PPRQueryResultModelImpl implements PPRQueryResultModelIF
{
	private final String _domain;

	/** The LCA model: domain ENOVIA. */
	public PPRQueryResultModelImpl()
	{
		this("ENOVIA");
	}

	public PPRQueryResultModelImpl(String domain)
	{
		_domain = domain;
	}

	private static List<String> select(CATSession session, PPRCriteria criteria)
	{
		List<String> uids = new ArrayList<String>();
		PLMServer server = PLMServer.get(session, criteria.getAdapter());
		if(server != null)
		{
			for(String id : server.select(criteria))
				uids.add(PortalUID.getPortalUID(criteria.getAdapter(), criteria.getEnvironment(), id, server.getType(id)).toString());
		}
		return uids;
	}

	public int getQueryObjectsCount(CATSession session, PPRCriteria criteria)
	{
		return select(session, criteria).size();
	}

	public PPRQueryObjectsIF getQueryObjects(CATSession session, PPRCriteria criteria, int start, int count)
	{
		List<String> uids = select(session, criteria).subList(start, start + count);
		return index -> uids.get(index);
	}

	/** The object that the PortalUID string names, or null when its server does not hold it. */
	public Object getObject(CATSession session, String uid)
	{
		PortalUID portalUID = PortalUID.getPortalUID(uid);
		PLMServer server = PLMServer.get(session, portalUID.getAdapter());
		if(server == null || server.getType(portalUID.getID()) == null)
			return null;
		Map<String, String> attributes = server.getAttributes(portalUID.getID());
		return (PPRObjectModelIF) attributes::get;
	}

	/** The attributes that the objects of that type carry (of any type for null), sorted. */
	public PPRAttributesDefinitionIF getAttributesDefinition(CATSession session, String environment, String type, String mode)
	{
		PPRAttributesDefinition definition = new PPRAttributesDefinition();
		PLMServer server = PLMServer.get(session, _domain);
		if(server != null)
		{
			TreeSet<String> names = new TreeSet<String>();
			for(String id : server.getIds(type))
				names.addAll(server.getAttributes(id).keySet());
			for(String name : names)
				definition.add(new PPRAttributeDefinition(new PPRNLSString(name, name), 0));
		}
		return definition;
	}
}
