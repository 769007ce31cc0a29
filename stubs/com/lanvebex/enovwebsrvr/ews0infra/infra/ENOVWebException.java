package com.lanvebex.enovwebsrvr.ews0infra.infra;

/**
 * Stand-in for the host: a failure of the ENOVIA web server.
 */
public class ENOVWebException extends Exception
{
}
