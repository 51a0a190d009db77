/*
 * Pins down Package.isResolvedBy. A pack resolves a requirement only when vendor and name match
 * exactly, case included, and its version lies inside the requirement's range, with both bounds
 * inclusive. The range is split at a colon into minimum and maximum. A version with no colon is a
 * minimum only, and an empty or unparsable bound leaves that side open.
 */
package com.st.components.pdscmanager.xml.requirements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Tests whether a pack satisfies a <b>package</b> requirement and its version range.
 */
public class PackageTest {

    /**
     * A read requirement is resolved by a matching pack inside its inclusive range.
     */
    @Test
    public void resolvedByMatchingPackInRange() throws Exception {
        // The requirement is read through Requirements, using the shared parse helper. Entry 0 is
        // the only package in the list.
        Package pack = new Requirements(RequirementsTest.parse(
                "<requirements><packages><package vendor='ARM' name='CMSIS' version='1.0.0:2.0.0'/>"
                + "</packages></requirements>")).getPackagesList().get(0);

        // The range 1.0.0:2.0.0 splits into minimum 1.0.0 and maximum 2.0.0.
        assertEquals("1.0.0", pack.getMininumVersion());
        assertEquals("2.0.0", pack.getMaxinumVersion());
        // Both bounds themselves resolve, as does 1.5.3 between them.
        assertTrue(pack.isResolvedBy("ARM", "CMSIS", "1.0.0"));
        assertTrue(pack.isResolvedBy("ARM", "CMSIS", "1.5.3"));
        assertTrue(pack.isResolvedBy("ARM", "CMSIS", "2.0.0"));
        assertFalse(pack.isResolvedBy("ARM", "CMSIS", "0.9.9"));
        assertFalse(pack.isResolvedBy("ARM", "CMSIS", "2.0.1"));
        // A pack version that cannot be parsed fails even inside a closed range.
        assertFalse(pack.isResolvedBy("ARM", "CMSIS", "not-a-version"));
        assertFalse(pack.isResolvedBy("Keil", "CMSIS", "1.5.0"));
        // The name comparison is case-sensitive, so cmsis does not match CMSIS.
        assertFalse(pack.isResolvedBy("ARM", "cmsis", "1.5.0"));
    }

    /**
     * A single version is a minimum with no upper bound.
     */
    @Test
    public void singleVersionIsMinimum() {
        Package pack = new Package("ARM", "CMSIS", "1.2.0");
        assertEquals("1.2.0", pack.getMininumVersion());
        // Without a colon there is no maximum, so it reads back as an empty string.
        assertEquals("", pack.getMaxinumVersion());
        assertFalse(pack.isResolvedBy("ARM", "CMSIS", "1.1.9"));
        assertTrue(pack.isResolvedBy("ARM", "CMSIS", "1.2.0"));
        assertTrue(pack.isResolvedBy("ARM", "CMSIS", "9999.0.0"));
    }

    /**
     * Empty or unparsable bounds leave that side of the range open.
     */
    @Test
    public void emptyOrUnparsableBoundsAreOpen() {
        // With no version at all, both bounds are empty, so any version resolves.
        Package any = new Package("ARM", "CMSIS");
        assertEquals("", any.getMininumVersion());
        assertTrue(any.isResolvedBy("ARM", "CMSIS", "0.0.1"));
        assertTrue(any.isResolvedBy("ARM", "CMSIS", "500.0.0"));

        // A leading colon leaves the minimum empty, so only the 2.0.0 ceiling applies.
        Package upperOnly = new Package("ARM", "CMSIS", ":2.0.0");
        assertTrue(upperOnly.isResolvedBy("ARM", "CMSIS", "0.0.1"));
        assertFalse(upperOnly.isResolvedBy("ARM", "CMSIS", "2.0.1"));

        Package lowerOnly = new Package("ARM", "CMSIS", "1.0.0:");
        assertTrue(lowerOnly.isResolvedBy("ARM", "CMSIS", "500.0.0"));
        assertFalse(lowerOnly.isResolvedBy("ARM", "CMSIS", "0.9.0"));

        // Neither 1.0 nor x counts as a bound, so both sides stay open. This contrasts with an
        // unparsable pack version, which always fails.
        Package unparsable = new Package("ARM", "CMSIS", "1.0:x");
        assertTrue(unparsable.isResolvedBy("ARM", "CMSIS", "0.0.1"));
        assertTrue(unparsable.isResolvedBy("ARM", "CMSIS", "500.0.0"));
    }
}
