package de.lessvoid.nifty.loaderv2.types.resolver.parameter;

import de.lessvoid.xml.xpp3.Attributes;

/**
 * Stand-in for Nifty 1.3's parameter resolver interface, which Nifty 1.4.3 no longer has: the one
 * method that ParameterResolverControl implements and calls.
 */
public interface ParameterResolver {

  Attributes resolve(Attributes attributes);
}
