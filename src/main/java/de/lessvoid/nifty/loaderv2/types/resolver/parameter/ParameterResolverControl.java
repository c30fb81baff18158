/*
 * Resolves control parameters: starts a new attribute set from the incoming one, fills in values
 * taken from the control's own attributes, then hands that set to the parent resolver and returns
 * the parent's result.
 */
package de.lessvoid.nifty.loaderv2.types.resolver.parameter;

import de.lessvoid.xml.xpp3.Attributes;

import java.util.List;

public class ParameterResolverControl implements ParameterResolver {

  private ParameterResolver parent;
  private Attributes controlAttributes;

  public ParameterResolverControl(final ParameterResolver parentParam, final Attributes controlAttributesParam) {
    this.parent = parentParam;
    this.controlAttributes = controlAttributesParam;
  }

  @Override
  public Attributes resolve(final Attributes attributes) {
    Attributes result = new Attributes(attributes);
    for (Attributes.Parameter entry : getParameterSet(attributes)) {
      String key = entry.getKey();
      String value = entry.getValue();
      // Only parameters whose key the control sets are filled in; the entry's value names the
      // attribute written, so unmatched entries keep what the new set held.
      if (controlAttributes.isSet(key)) {
        result.set(value, controlAttributes.get(key));
      }
    }

    Attributes resolved = parent.resolve(result);
    for (Attributes.Parameter entry : getParameterSet(attributes)) {
      String value = entry.getValue();
      result.set(value, "");
    }
    return resolved;
  }

  private List<Attributes.Parameter> getParameterSet(final Attributes attributes) {
    return attributes.extractParameters();
  }
}
