package com.lanvebex.PPRNBbase.exception;

/**
 * Stand-in for the host: the error handed to an adapter's KO callback.
 */
public class CATPPRCtrlError extends Exception
{
	public CATPPRCtrlError(String message)
	{
		super(message);
	}
}
