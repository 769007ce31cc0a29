package com.lanvebex.PPRNBregistry.services.query;

import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.pprnblcabase.utils.pprsearch.PPRQueryResultModelImpl;

/**
 * Stand-in for the host: the query models of a domain.
 */
public class PPRQueryServices
{
	public static PPRQueryResultModelIF getQueryResultModel(CATSession session, String domain)
	{
		return new PPRQueryResultModelImpl(domain);
	}

	public static PPRCriteriaModelIF getCriteriaModel(CATSession session, String domain)
	{
		return new PPRQueryResultModelImpl(domain);
	}
}
