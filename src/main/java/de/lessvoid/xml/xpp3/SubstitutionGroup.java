/*
 * Keeps a tag-to-processor registry; matches looks a tag up, giving null for a null or
 * unregistered tag.
 */
package de.lessvoid.xml.xpp3;

import java.util.Hashtable;
import java.util.Map;

public class SubstitutionGroup {

  private Map < String, XmlProcessor > registeredTags =
    new Hashtable < String, XmlProcessor >();

  public XmlProcessor matches(final String tag) {
    return tag == null ? null : registeredTags.get(tag);
  }

  /**
   * Chains by returning this; a repeated tag replaces its processor.
   */
  public SubstitutionGroup add(
      final String tag,
      final XmlProcessor xmlElement) {
    registeredTags.put(tag, xmlElement);
    return this;
  }

}
