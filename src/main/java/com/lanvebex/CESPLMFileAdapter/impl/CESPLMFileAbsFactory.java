/*
 * Hands out the file-backed adapter: every getter returns a new CESPLMFilePartAdapterImpl, so
 * part, user, document and NCI requests are all answered from properties files, with no loaded
 * properties shared between instances.
 */
package com.lanvebex.CESPLMFileAdapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterFactoryIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;

public class CESPLMFileAbsFactory implements CESPLMAdapterFactoryIF
{

	public CESPLMAdapterIF getPLMPartAdapterImpl() throws Exception
	{
		return new CESPLMFilePartAdapterImpl();

	}

	public CESPLMQueryAdapterIF getPLMUserAdapterImpl() throws Exception
	{
		return new CESPLMFilePartAdapterImpl();
	}

	public CESPLMQueryAdapterIF getPLMDocAdapterImpl() throws Exception
	{
		return new CESPLMFilePartAdapterImpl();
	}

	public CESPLMQueryAdapterIF getPLMNCIAdapterImpl() throws Exception
	{
		return new CESPLMFilePartAdapterImpl();
	}

}
