package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.infra.PLMServer;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host: hands out the commands of the server of a logon token. Of the client
 * commands it knows SEC_IsAdminCmd, whose IsAdmin is 1 when the logged-on user is one of the admins.
 */
public class ENOVCommandFactory
{
	public static ENOVIClientCommand createClientCommand(String name, ENOVILogonToken token)
	{
		PLMServer server = (PLMServer) token;
		Map<String, String> results = new HashMap<String, String>();
		return new ENOVIClientCommand()
		{
			public boolean execute()
			{
				if(!"SEC_IsAdminCmd".equals(name))
					return false;
				boolean admin = server.getList("admins").contains(server.get("user"));
				results.put("IsAdmin", admin ? "1" : "0");
				return true;
			}

			public String getStringResult(String resultName)
			{
				return results.get(resultName);
			}
		};
	}

	/** The command engine, which no job reaches: the stand-in has none. */
	public static ENOVICommand getCommandEngine(ENOVILogonToken token)
	{
		throw new UnsupportedOperationException("The stand-in host has no command engine");
	}
}
