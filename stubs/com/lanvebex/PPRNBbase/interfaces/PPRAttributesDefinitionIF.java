package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributeDefinition;

import java.util.List;

/**
 * Stand-in for the host: the attributes that a PLM type offers, in order.
 */
public interface PPRAttributesDefinitionIF extends List<PPRAttributeDefinition>
{
}
