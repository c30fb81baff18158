/*
 * Checks that ParameterResolverControl replaces "$name" attribute values with the control's
 * attributes of that name before it hands the element to its parent resolver, and that it returns
 * the parent's result.
 */
package de.lessvoid.nifty.loaderv2.types.resolver.parameter;

import static org.junit.Assert.assertEquals;

import de.lessvoid.xml.xpp3.Attributes;

import org.junit.Test;

public class ParameterResolverControlTest {

    @Test
    public void controlValuesReplaceParametersBeforeTheParentResolves() {
        Attributes seenByParent = new Attributes();
        // The stub parent records what it receives in seenByParent and marks its result with
        // resolvedBy, so the test can tell that the result came from it.
        ParameterResolver parent = attributes -> {
            seenByParent.merge(attributes);
            Attributes resolved = new Attributes(attributes);
            resolved.set("resolvedBy", "parent");
            return resolved;
        };
        Attributes control = new Attributes("text", "Launch");
        // "$text" matches the control's key "text". "$tip" has no match, and "width" is no
        // parameter at all, so both must pass through unchanged.
        Attributes element = new Attributes("label", "$text", "hint", "$tip", "width", "100px");

        Attributes resolved = new ParameterResolverControl(parent, control).resolve(element);

        assertEquals("Launch", seenByParent.get("label"));
        assertEquals("Launch", resolved.get("label"));
        // a parameter that the control does not set stays as it was
        assertEquals("$tip", resolved.get("hint"));
        assertEquals("100px", resolved.get("width"));
        assertEquals("parent", resolved.get("resolvedBy"));
    }
}
