/*
 * Hands out adapter instances through the factory interface. The part, document and NCI getters
 * each build a new object on every call, so the adapters they return share no fields. The document
 * adapter is the generic query adapter bound to the DOCUMENT type.
 */
package com.lanvebex.CESVPMV4Adapter.impl;

import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterFactoryIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMAdapterIF;
import com.lanvebex.ENOVCESInterfaces.CESPLMInterface.CESPLMQueryAdapterIF;

public class CESVPMV4AbsFactory implements CESPLMAdapterFactoryIF {
    
    public CESVPMV4AbsFactory(){}

    public CESPLMAdapterIF getPLMPartAdapterImpl() throws Exception { 
        return new CESVPMV4PartAdapterImpl(); 
    }

    public CESPLMQueryAdapterIF getPLMUserAdapterImpl() throws Exception { 
        //TODO to be implemented
        return null; 
    }

    public CESPLMQueryAdapterIF getPLMDocAdapterImpl() throws Exception { 
        // The type string becomes the adapter's plmObjType, which is used when a caller passes a
        // null type and as the prefix for attribute names that have none.
        return new CESVPMV4QueryAdapterImpl("DOCUMENT");
    }

    public CESPLMQueryAdapterIF getPLMNCIAdapterImpl() throws Exception {
        return new CESVPMV4NCIAdapterImpl();
    }

}
