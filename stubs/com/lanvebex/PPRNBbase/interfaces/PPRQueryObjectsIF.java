package com.lanvebex.PPRNBbase.interfaces;

/**
 * Stand-in for the host: the objects a query found, as PortalUID strings.
 */
public interface PPRQueryObjectsIF
{
	String getObjectID(int index);
}
