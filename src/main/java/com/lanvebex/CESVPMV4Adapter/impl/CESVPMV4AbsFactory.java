package com.lanvebex.CESVPMV4Adapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterFactoryIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;

public class CESVPMV4AbsFactory implements CESPLMAdapterFactoryIF {
    
    public CESVPMV4AbsFactory(){}

    public CESPLMAdapterIF getPLMPartAdapterImpl() throws Exception { 
        CESPLMAdapterIF iface = new CESVPMV4PartAdapterImpl(); 
        return iface; 
    }

    public CESPLMQueryAdapterIF getPLMUserAdapterImpl() throws Exception { 
        //TODO to be implemented
        return null; 
    }

    public CESPLMQueryAdapterIF getPLMDocAdapterImpl() throws Exception { 
        CESVPMV4QueryAdapterImpl queryAdapter = new CESVPMV4QueryAdapterImpl("DOCUMENT");
        return queryAdapter;
    }

    public CESPLMQueryAdapterIF getPLMNCIAdapterImpl() throws Exception {
        return new CESVPMV4NCIAdapterImpl();
    }

}
