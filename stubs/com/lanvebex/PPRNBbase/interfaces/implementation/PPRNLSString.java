package com.lanvebex.PPRNBbase.interfaces.implementation;

/**
 * Stand-in for the host: a name with its national language text.
 */
public class PPRNLSString
{
	private final String _key;

	public PPRNLSString(String key, String nlsValue)
	{
		_key = key;
	}

	public String toString()
	{
		return _key;
	}
}
