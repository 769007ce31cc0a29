package com.lanvebex.PPRNBregistry.services.adapter;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.PLMServer;

/**
 * Stand-in for the host: the settings of a domain's adapter, its server's name and port.
 */
public class PPRSettingAdapter
{
	private final PLMServer _server;

	private PPRSettingAdapter(PLMServer server)
	{
		_server = server;
	}

	public static PPRSettingAdapter loadSettingAdapter(String domain) throws Exception
	{
		PLMServer server = PLMServer.get(CATSession.getCurrentSession(), domain);
		if(server == null)
			throw new Exception("No adapter settings for domain " + domain);
		return new PPRSettingAdapter(server);
	}

	public String getServer()
	{
		return _server.get("server");
	}

	public String getPort()
	{
		return _server.get("port");
	}
}
