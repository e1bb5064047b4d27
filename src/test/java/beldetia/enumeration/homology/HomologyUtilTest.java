/*
 * Tests how HomologyUtil classifies and names aliases and how containsHomology searches molecules.
 * Built-in groups follow the HomologyGroup flags and are matched after trimming and lower casing.
 * User-defined groups are recognised too. Pseudo atoms are found both in the root and in R-group
 * members, subject to selection.
 */
package beldetia.enumeration.homology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/**
 * The user-defined groups are in src/test/home, the user.home of the test run.
 */
public class HomologyUtilTest {

    @Test
    public void classifiesBuiltInAliases() {
        // " cHk " hits ALKYL's second alias CHK; the flag checks below follow the HomologyGroup
        // table, e.g. AnyGroup is cyclic but neither handled nor full cyclic.
        assertTrue(HomologyUtil.isHomology("Alkyl"));
        assertTrue(HomologyUtil.isHomology(" cHk "));
        assertFalse(HomologyUtil.isHomology("Carbon"));
        assertTrue(HomologyUtil.isHandledHomology("Halogen"));
        assertFalse(HomologyUtil.isHandledHomology("AnyGroup"));
        assertTrue(HomologyUtil.isAtomicHomology("halogen"));
        assertFalse(HomologyUtil.isAtomicHomology("Alkyl"));
        assertTrue(HomologyUtil.isCyclicHomology("AnyGroup"));
        assertFalse(HomologyUtil.isFullCyclicHomology("AnyGroup"));
        assertTrue(HomologyUtil.isFullCyclicHomology("Carboaryl"));
        assertFalse(HomologyUtil.isCyclicHomology("CarbonTree"));
        assertTrue(HomologyUtil.isConvertibleHomology("CarbonTree"));
        assertFalse(HomologyUtil.isConvertibleHomology("Halogen"));
    }

    @Test
    public void classifiesUserDefinedGroups() {
        // The user group mygroup is convertible but not handled, while the names a and x are
        // expected to be no homology.
        assertTrue(HomologyUtil.isHomology("MyGroup "));
        assertTrue(HomologyUtil.isConvertibleHomology("mygroup"));
        assertFalse(HomologyUtil.isHandledHomology("mygroup"));
        assertFalse(HomologyUtil.isHomology("a"));
        assertFalse(HomologyUtil.isHomology("x"));
    }

    @Test
    public void nullAliasIsNoHomology() {
        // A null alias gives false under each of these checks rather than an exception.
        assertFalse(HomologyUtil.isHomology(null));
        assertFalse(HomologyUtil.isConvertibleHomology(null));
        assertFalse(HomologyUtil.isHandledHomology(null));
    }

    private static MolAtom pseudo(String alias) {
        MolAtom atom = new MolAtom(136);
        atom.setAliasstr(alias);
        return atom;
    }

    @Test
    public void containsHomologyFindsSelectedHomologyAtoms() {
        Molecule mol = new Molecule();
        mol.add(new MolAtom(6));
        assertFalse(HomologyUtil.containsHomology(mol));
        mol.add(pseudo("Alkyl"));
        assertTrue(HomologyUtil.containsHomology(mol));
        assertFalse(HomologyUtil.containsHomology(null));

        RgMolecule markush = new RgMolecule();
        markush.add(new MolAtom(134));
        Molecule member = new Molecule();
        MolAtom other = new MolAtom(8);
        member.add(other);
        member.add(pseudo("Cyclyl"));
        markush.addRgroupMember(1, member);
        // The root holds only an R atom, so the true result comes from the Cyclyl atom inside the
        // R1 member.
        assertTrue(HomologyUtil.containsHomology(markush));

        // Once the oxygen in the member is selected, the unselected Cyclyl atom no longer counts,
        // the same rule as SelectionUtil.isSelected.
        other.setSelected(true);
        assertFalse(HomologyUtil.containsHomology(markush));
    }

    @Test
    public void namesHomologyGroups() {
        assertEquals("Alkyl", HomologyUtil.getStandardHomologyName("chk"));
        // A known alias yields a List with the standard name first, and an unknown one a Set of
        // its uniform form. A List never equals a Set, so these asserts also fix which kind of
        // collection comes back.
        assertEquals(Arrays.asList("Alkyl", "CHK"), HomologyUtil.getAlternativeHomologyNames(" ALKYL"));
        assertEquals("unknown", HomologyUtil.getStandardHomologyName(" Unknown "));
        assertEquals(new HashSet<String>(Collections.singleton("unknown")),
                HomologyUtil.getAlternativeHomologyNames("Unknown"));
    }
}
