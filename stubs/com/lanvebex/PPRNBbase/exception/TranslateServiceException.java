package com.lanvebex.PPRNBbase.exception;

/**
 * Stand-in for the host: the failure of a translate service.
 */
public class TranslateServiceException extends Exception
{
}
