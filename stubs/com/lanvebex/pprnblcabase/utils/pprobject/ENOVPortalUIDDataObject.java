package com.lanvebex.pprnblcabase.utils.pprobject;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.PLMServer;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Collections;
import java.util.Enumeration;
import java.util.stream.Collectors;

/**
 * Stand-in for the host: the object that a PortalUID names on its domain's server.
 */
public class ENOVPortalUIDDataObject implements ENOVIDataObject
{
	private final PortalUID _uid;
	private final PLMServer _server;

	public ENOVPortalUIDDataObject(PortalUID uid, CATSession session)
	{
		this(uid, PLMServer.get(session, uid.getAdapter()));
	}

	public ENOVPortalUIDDataObject(PortalUID uid, PLMServer server)
	{
		_uid = uid;
		_server = server;
	}

	public String getObjectUUID()
	{
		return _uid.getID();
	}

	/** The object's name: its id on the server. */
	public String getObjectName()
	{
		return _uid.getID();
	}

	public String getAttrString(String attributeName)
	{
		return _server.get(_uid.getID() + "." + attributeName);
	}

	public Object getAttrValue(ENOVIAttribute attribute)
	{
		return getAttrString(attribute.getID());
	}

	public Enumeration getAttributes()
	{
		return Collections.enumeration(_server.getAttributes(_uid.getID()).keySet().stream().map(name -> (ENOVIAttribute) () -> name).collect(Collectors.toList()));
	}

	/** The objects whose ids the relation attribute lists. */
	public ENOVIDataObject[] getRelatedObjects(String relation)
	{
		return _server.getList(_uid.getID() + "." + relation).stream()
				.map(id -> new ENOVPortalUIDDataObject(PortalUID.getPortalUID(_uid.getAdapter(), "", id, _server.getType(id)), _server))
				.toArray(ENOVIDataObject[]::new);
	}
}
