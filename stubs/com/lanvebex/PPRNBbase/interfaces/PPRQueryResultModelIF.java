package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host: the query result model of a PLM domain.
 */
public interface PPRQueryResultModelIF extends PPRCriteriaModelIF
{
	int getQueryObjectsCount(CATSession session, PPRCriteria criteria);

	PPRQueryObjectsIF getQueryObjects(CATSession session, PPRCriteria criteria, int start, int count);

	Object getObject(CATSession session, String uid);
}
