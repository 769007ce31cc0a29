package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.enovwebsrvr.ews0infra.infra.PLMServer;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.pprnblcabase.utils.pprobject.ENOVPortalUIDDataObject;

/**
 * Stand-in for the host: hands out query engines over the server of a logon token.
 */
public class ENOVQueryFactory
{
	public static ENOVIQuery getQueryEngine(ENOVILogonToken token)
	{
		PLMServer server = (PLMServer) token;
		PPRCriteria criteria = new PPRCriteria(2);
		return new ENOVIQuery()
		{
			public void initialize(String type)
			{
				criteria.setTypeName(type);
			}

			public void setCaseSensitive(boolean caseSensitive)
			{
				criteria.setCaseSensitive(caseSensitive);
			}

			public void addCriteria(String attributeName, String value)
			{
				criteria.addCondition(new PPRCriteriaCondition(attributeName, "=", value));
			}

			public ENOVIDataObject[] getQueryResults()
			{
				return server.select(criteria).stream()
						.map(id -> new ENOVPortalUIDDataObject(PortalUID.getPortalUID(server.getDomain(), "", id, server.getType(id)), server))
						.toArray(ENOVIDataObject[]::new);
			}
		};
	}
}
