/*
 * Looks up styles by id in a map supplied at construction; a null id yields null, as does an id
 * missing from the map.
 */
package de.lessvoid.nifty.loaderv2.types.resolver.style;

import de.lessvoid.nifty.loaderv2.types.StyleType;

import java.util.Map;

public class StyleResolverDefault implements StyleResolver {

  private Map<String, StyleType> styles;

  public StyleResolverDefault(final Map<String, StyleType> stylesParam) {
    this.styles = stylesParam;
  }

  @Override
  public StyleType resolve(final String styleId) {
    return styleId == null ? null : styles.get(styleId);
  }

}
