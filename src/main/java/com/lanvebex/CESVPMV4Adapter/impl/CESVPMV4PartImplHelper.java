package com.lanvebex.CESVPMV4Adapter.impl;

import com.lanvebex.PPRNBbase.query.PPRCriteria;

/**
 * A Helper class in order to get the part
 */

public class CESVPMV4PartImplHelper {
	
    /*
	 * Prepare the PPRCriteria for Query 
	 */
	protected static PPRCriteria buildPPRCriteria(int size, String domainType, String env, String plmType) {
		// All conditions are joined with "AND", so an object must satisfy every identifier to
		// match.
		PPRCriteria pprCriteria = new PPRCriteria(size);  
		pprCriteria.setAdapter(domainType); 
		pprCriteria.setEnvironment(env);
		pprCriteria.setTypeName(plmType);
		pprCriteria.setMultiOperator("AND");
		return pprCriteria;
	}
}
