package com.lanvebex.PPRNBbase.uid;

/**
 * Stand-in for the host: turns the object ids of the query models into PortalUIDs.
 */
public class PortalUIDServices
{
	public static PortalUID convertToUID(String objectID)
	{
		return PortalUID.getPortalUID(objectID);
	}
}
