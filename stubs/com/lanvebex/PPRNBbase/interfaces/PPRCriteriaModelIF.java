package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.catjsystem.CATSession;

/**
 * Stand-in for the host: the criteria model of a PLM domain.
 */
public interface PPRCriteriaModelIF
{
	PPRAttributesDefinitionIF getAttributesDefinition(CATSession session, String environment, String type, String mode);
}
