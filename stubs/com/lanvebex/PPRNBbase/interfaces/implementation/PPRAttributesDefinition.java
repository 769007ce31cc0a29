package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;

import java.util.ArrayList;

/**
 * Stand-in for the host: the attributes that a PLM type offers, in order.
 */
public class PPRAttributesDefinition extends ArrayList<PPRAttributeDefinition> implements PPRAttributesDefinitionIF
{
}
