package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host: one PLM object of a query result model.
 */
public interface PPRObjectModelIF
{
	Object getObjectAttributeValue(String attributeName);
}
