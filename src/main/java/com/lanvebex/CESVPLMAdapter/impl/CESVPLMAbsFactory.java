/*
 * Supplies the VPLM adapters, with a new instance on each call. One query adapter class serves
 * both users and documents, told apart by the type name passed in (RscPerson or DocRevision),
 * while NCI requests get their own adapter class.
 */
package com.lanvebex.CESVPLMAdapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterFactoryIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;

public class CESVPLMAbsFactory implements CESPLMAdapterFactoryIF
{

	public CESPLMAdapterIF getPLMPartAdapterImpl() throws Exception
	{
		return new CESVPLMPartAdapterImpl();

	}

	public CESPLMQueryAdapterIF getPLMUserAdapterImpl() throws Exception
	{
		return new CESVPLMQueryAdapterImpl("RscPerson");
	}

	public CESPLMQueryAdapterIF getPLMDocAdapterImpl() throws Exception
	{
		return new CESVPLMQueryAdapterImpl("DocRevision");
	}

	public CESPLMQueryAdapterIF getPLMNCIAdapterImpl() throws Exception
	{
		return new CESVPLMNCIAdapterImpl();
	}

}
