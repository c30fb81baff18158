/*
 * Holds slots for an element's attributes, effects, interact data and child element types, with
 * the child list starting empty and the others null.
 */
package de.lessvoid.nifty.loaderv2.types.helper;

import de.lessvoid.nifty.loaderv2.types.EffectsType;
import de.lessvoid.nifty.loaderv2.types.ElementType;
import de.lessvoid.nifty.loaderv2.types.InteractType;
import de.lessvoid.xml.xpp3.Attributes;

import java.util.ArrayList;
import java.util.Collection;

public class ElementTypeCreator {

  private Attributes attributes;
  private EffectsType effects;
  private InteractType interact;
  private Collection<ElementType> elements = new ArrayList<ElementType>();

  public ElementTypeCreator() {
  }
}
