package com.lanvebex.PPRNBbase.interfaces.implementation;

/**
 * Stand-in for the host: one attribute of a PLM type, named by its NLS string.
 */
public class PPRAttributeDefinition
{
	private final PPRNLSString _name;

	public PPRAttributeDefinition(PPRNLSString name, int type)
	{
		_name = name;
	}

	public String toString()
	{
		return _name.toString();
	}
}
