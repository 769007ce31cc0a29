package com.lanvebex.ENOVCESInterfaces.CESPLMInterface;

/**
 * Stand-in for the host: the factory that the PLM notebook host loads to reach an adapter.
 */
public interface CESPLMAdapterFactoryIF
{
	CESPLMAdapterIF getPLMPartAdapterImpl() throws Exception;

	CESPLMQueryAdapterIF getPLMUserAdapterImpl() throws Exception;

	CESPLMQueryAdapterIF getPLMDocAdapterImpl() throws Exception;

	CESPLMQueryAdapterIF getPLMNCIAdapterImpl() throws Exception;
}
