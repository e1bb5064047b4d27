/*
 * Tests HomologyPropertyTypes: the ordered reserved property names each alias gets, the strings
 * written for Size and DeuteriumTritium, and which DeuteriumTritium and Textnotes strings count as
 * valid.
 */
package beldetia.enumeration.homology;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import beldetia.struc.MolAtom;

import org.junit.Test;

public class HomologyPropertyTypesTest {

    /**
     * Wraps the alias in a pseudo atom (atno 136), since the plain carbon below gets no names at
     * all.
     */
    private static String[] namesOf(String alias) {
        MolAtom atom = new MolAtom(136);
        atom.setAliasstr(alias);
        return HomologyPropertyTypes.getApplicableReservedPropertyNames(atom);
    }

    @Test
    public void applicableReservedPropertyNames() {
        // Order matters: chain groups get BRANCHING and SIZE, Carboaryl gets RINGTYPE and
        // HeteroMonoAlicyclyl gets SATURATION, and these three and the user group mygroup end in
        // DTCOUNT, TEXTNOTES. Halogen gets none and AnyGroup every reserved name.
        assertArrayEquals(new String[] {"BRANCHING", "SIZE", "DTCOUNT", "TEXTNOTES"}, namesOf("Alkyl"));
        assertArrayEquals(new String[] {"RINGTYPE", "DTCOUNT", "TEXTNOTES"}, namesOf("Carboaryl"));
        assertArrayEquals(new String[] {"SATURATION", "DTCOUNT", "TEXTNOTES"}, namesOf("HeteroMonoAlicyclyl"));
        assertArrayEquals(new String[] {"DTCOUNT", "TEXTNOTES"}, namesOf("mygroup"));
        assertArrayEquals(new String[0], namesOf("Halogen"));
        assertArrayEquals(new String[0], HomologyPropertyTypes.getApplicableReservedPropertyNames(new MolAtom(6)));
        assertArrayEquals(HomologyPropertyTypes.getAllReservedPropertyNames(), namesOf("AnyGroup"));
    }

    @Test
    public void writesPropertyStrings() {
        // With the flags (true, false, true) the string is "LO HI"; all false and all true both
        // give null.
        assertEquals("LO HI", HomologyPropertyTypes.Size.getPropertyString(true, false, true));
        assertNull(HomologyPropertyTypes.Size.getPropertyString(false, false, false));
        assertNull(HomologyPropertyTypes.Size.getPropertyString(true, true, true));
        assertEquals("D1T2", HomologyPropertyTypes.DeuteriumTritium.getPropertyString("1", "2"));
    }

    @Test
    public void checksDeuteriumTritiumStrings() {
        // Letters match in either case and a count may be a range, but a reversed range (3-1) or a
        // dash with no upper end fails.
        assertTrue(HomologyPropertyTypes.DeuteriumTritium.isValidPropertyString("D1T2"));
        assertTrue(HomologyPropertyTypes.DeuteriumTritium.isValidPropertyString("d1-3t0"));
        assertFalse(HomologyPropertyTypes.DeuteriumTritium.isValidPropertyString("Dx"));
        assertFalse(HomologyPropertyTypes.DeuteriumTritium.isValidPropertyString("D3-1T0"));
        assertFalse(HomologyPropertyTypes.DeuteriumTritium.isValidPropertyString("D1-T2"));
    }

    @Test
    public void checksTextnotesStrings() {
        // Notes are comma separated; an empty note anywhere, the empty string and null are all
        // invalid.
        assertTrue(HomologyPropertyTypes.Textnotes.isValidPropertyString("first, second"));
        assertFalse(HomologyPropertyTypes.Textnotes.isValidPropertyString("first,,second"));
        assertFalse(HomologyPropertyTypes.Textnotes.isValidPropertyString("first, "));
        assertFalse(HomologyPropertyTypes.Textnotes.isValidPropertyString(""));
        assertFalse(HomologyPropertyTypes.Textnotes.isValidPropertyString(null));
    }
}
