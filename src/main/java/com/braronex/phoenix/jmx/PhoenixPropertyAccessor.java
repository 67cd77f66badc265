/*
 * An OGNL property accessor that declines every property: the two has checks return false, and get
 * and set return OgnlRuntime.NotFound, whatever the target and name. PhoenixMBean registers it for
 * the class of each object it wraps.
 */
package com.braronex.phoenix.jmx;

import ognl.OgnlContext;
import ognl.OgnlException;
import ognl.OgnlRuntime;

import org.apache.mina.integration.ognl.AbstractPropertyAccessor;

public class PhoenixPropertyAccessor extends AbstractPropertyAccessor { 

	@Override
    protected Object getProperty0(OgnlContext context, Object target, String name) throws OgnlException {
	    // NotFound is OGNL's marker for an absent property, distinct from a property whose value
	    // is null.
	    return OgnlRuntime.NotFound;
    }

	@Override
    protected boolean hasGetProperty0(OgnlContext context, Object target, String name) throws OgnlException {
	    return false;
    }

	@Override
    protected boolean hasSetProperty0(OgnlContext context, Object target, String name) throws OgnlException {
	    return false;
    }

	@Override
    protected Object setProperty0(OgnlContext context, Object target, String name, Object value) throws OgnlException {
	    return OgnlRuntime.NotFound;
    }

}
