/*
 * Builds indented text describing a collection of XML types: a header with the child count, then
 * each child's output, called with offset plus one, on its own line.
 */
package de.lessvoid.nifty.loaderv2.types.helper;

import de.lessvoid.nifty.loaderv2.types.XmlBaseType;
import de.lessvoid.nifty.tools.StringHelper;

import java.util.Collection;

public final class CollectionLogger {

  private CollectionLogger() {
  }

  public static String out(final int offset, final Collection<? extends XmlBaseType> child, final String message) {
    String result;
    // An empty collection gives a single line with no count.
    if (child.isEmpty()) {
      result = StringHelper.whitespace(offset) + "no children " + message;
    } else {
      result = StringHelper.whitespace(offset) + "children " + message + ": " + child.size();
      for (XmlBaseType type : child) {
        result += "\n" + type.output(offset + 1);
      }
    }
    return result;
  }
}
