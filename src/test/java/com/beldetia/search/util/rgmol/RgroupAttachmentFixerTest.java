/*
 * Tests RgroupAttachmentFixer on tiny Markush structures built by helpers. Each R-group atom is
 * bonded to one carbon per wanted bond type; members are chains of one element, some with
 * attachment points placed by hand. After fix or addAttachmentPoints runs, the points are read
 * back with MolImportUtil.getAttachments. The R atom's bond types, in order, are the reference the
 * members must match. Several failure cases also check that the member was left unchanged.
 */
package com.beldetia.search.util.rgmol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import beldetia.marvin.util.MolImportUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;
import beldetia.struc.RgroupBridgeId;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RgroupAttachmentFixerTest {

    /** Adds an R-group atom bonded to a new carbon by each of the bond types. */
    private static void addRgroupAtom(RgMolecule mark, int rgroupId, int... bondTypes) {
        // Bonds are added in varargs order, which collectAttachmentBondTypes reads as attachments
        // 1, 2, ...; markush(1, DOUBLE) thus gives the reference [2].
        MolAtom r = new MolAtom(134);
        r.setRgroup(rgroupId);
        mark.add(r);
        for (int bondType : bondTypes) {
            MolAtom c = new MolAtom(6);
            mark.add(c);
            mark.add(new MolBond(r, c, bondType));
        }
    }

    private static RgMolecule markush(int rgroupId, int... bondTypes) {
        RgMolecule mark = new RgMolecule();
        addRgroupAtom(mark, rgroupId, bondTypes);
        return mark;
    }

    /** A chain of atoms of the atomic number joined by single bonds. */
    private static Molecule chain(int atno, int length) {
        Molecule mol = new Molecule();
        for (int i = 0; i < length; ++i) {
            mol.add(new MolAtom(atno));
            if (i > 0) {
                mol.add(new MolBond(mol.getAtom(i - 1), mol.getAtom(i), MolBond.SINGLE));
            }
        }
        return mol;
    }

    /**
     * Unlike addCleanedRgroupAttachmentPoint, this does not check for a taken number, so duplicate
     * points can be built.
     */
    private static MolAtom addPoint(Molecule mol, MolAtom atom, int number, int bondType) {
        MolAtom point = new MolAtom(138);
        point.setAttachmentNumber(number);
        mol.add(point);
        mol.add(new MolBond(atom, point, bondType));
        return point;
    }

    /** The bond types of the member's attachment points, in their order. */
    private static int[] pointTypes(Molecule member) {
        MolAtom[] points = MolImportUtil.getAttachments(member);
        int[] types = new int[points.length];
        for (int i = 0; i < points.length; ++i) {
            // Also asserts the numbers run 1, 2, ... with no gaps; members with duplicate numbers
            // are never passed here, since getAttachments throws for them.
            assertEquals(i + 1, points[i].getAttachmentNumber());
            types[i] = points[i].getBond(0).getType();
        }
        return types;
    }

    private static boolean fix(Molecule mark, Molecule member, boolean strict, boolean strictValenceCheck) {
        return RgroupAttachmentFixer.fix(mark, 1, Collections.singletonList(member), strict, strictValenceCheck);
    }

    @Test
    public void fixPlacesMissingPointAndRaisesBondType() {
        RgMolecule mark = markush(1, MolBond.DOUBLE);
        Molecule ethane = chain(6, 2);
        Molecule withPoint = chain(6, 2);
        MolAtom point = addPoint(withPoint, withPoint.getAtom(0), 1, MolBond.SINGLE);
        mark.addRgroupMember(1, ethane);
        mark.addRgroupMember(1, withPoint);

        // Both ethane carbons look alike, so the new point can go on either. withPoint keeps its
        // own point atom, whose single bond is raised to the double reference: its carbon has
        // valence 4 less 2 used, leaving 2.
        assertTrue(RgroupAttachmentFixer.fix(mark, 1, Arrays.asList(ethane, withPoint), true, true));
        assertArrayEquals(new int[] {MolBond.DOUBLE}, pointTypes(ethane));
        assertSame(point, MolImportUtil.getAttachments(withPoint)[0]);
        assertArrayEquals(new int[] {MolBond.DOUBLE}, pointTypes(withPoint));
    }

    @Test
    public void addAttachmentPointsAddsOnlyMissingPoints() {
        RgMolecule mark = markush(1, MolBond.DOUBLE);
        Molecule ethane = chain(6, 2);
        Molecule withPoint = chain(6, 2);
        addPoint(withPoint, withPoint.getAtom(0), 1, MolBond.SINGLE);
        Molecule duplicates = chain(6, 1);
        addPoint(duplicates, duplicates.getAtom(0), 1, MolBond.SINGLE);
        addPoint(duplicates, duplicates.getAtom(0), 1, MolBond.SINGLE);

        // Unlike fix, no bond type is raised here, and the member with duplicate points stays at 3
        // atoms.
        RgroupAttachmentFixer.addAttachmentPoints(mark, 1, Arrays.asList(ethane, withPoint, duplicates));
        assertArrayEquals(new int[] {MolBond.DOUBLE}, pointTypes(ethane));
        assertArrayEquals(new int[] {MolBond.SINGLE}, pointTypes(withPoint));
        assertEquals(3, duplicates.getAtomCount());
    }

    @Test
    public void strictReferenceNeedsAgreeingRgroupAtomsElseLongestWins() {
        RgMolecule mark = markush(1, MolBond.SINGLE);
        addRgroupAtom(mark, 1, MolBond.SINGLE, MolBond.SINGLE);
        Molecule member = chain(6, 1);

        // One R1 atom has one attachment and the other has two, so the strict run fails with no
        // atom added; the non-strict run takes the longer list [1, 1].
        assertFalse(fix(mark, member, true, true));
        assertEquals(1, member.getAtomCount());
        assertTrue(fix(mark, member, false, true));
        assertArrayEquals(new int[] {MolBond.SINGLE, MolBond.SINGLE}, pointTypes(member));
    }

    @Test
    public void referenceTypeOutsideSingleToTripleFails() {
        Molecule member = chain(6, 1);
        // Bond order 4 is rejected even with both checks off.
        assertFalse(fix(markush(1, 4), member, false, false));
        assertEquals(1, member.getAtomCount());
    }

    @Test
    public void surplusPointsAreRemoved() {
        Molecule member = chain(6, 2);
        addPoint(member, member.getAtom(0), 1, MolBond.SINGLE);
        addPoint(member, member.getAtom(1), 2, MolBond.SINGLE);

        // The reference needs one point, so point 2 is dropped: 4 atoms become 3, and atom 1 keeps
        // only its C-C bond.
        assertTrue(fix(markush(1, MolBond.SINGLE), member, true, true));
        assertArrayEquals(new int[] {MolBond.SINGLE}, pointTypes(member));
        assertEquals(3, member.getAtomCount());
        assertEquals(1, member.getAtom(1).getBondCount());
    }

    @Test
    public void bondTypeIsRaisedOnlyWithFreeValenceUnderStrictCheck() {
        RgMolecule mark = markush(1, MolBond.DOUBLE);
        Molecule fluorine = chain(9, 1);
        addPoint(fluorine, fluorine.getAtom(0), 1, MolBond.SINGLE);

        // Fluorine's usual valence is 1, and its single bond to the point uses it up. So the
        // strict valence check refuses a double bond, and the run without it allows one.
        assertFalse(fix(mark, fluorine, true, true));
        assertArrayEquals(new int[] {MolBond.SINGLE}, pointTypes(fluorine));
        assertTrue(fix(mark, fluorine, true, false));
        assertArrayEquals(new int[] {MolBond.DOUBLE}, pointTypes(fluorine));
    }

    @Test
    public void placementFailsWithoutUnambiguousCandidate() {
        Molecule propane = chain(6, 3);
        // In propane the end carbons differ from the middle one, and the test expects no place to
        // be chosen. In the second member each carbon already has a single plus a triple bond,
        // order 4, leaving no room for a double bond.
        assertFalse(fix(markush(1, MolBond.SINGLE), propane, true, true));
        assertEquals(3, propane.getAtomCount());

        Molecule saturated = chain(6, 2);
        saturated.add(new MolBond(saturated.getAtom(0), saturated.getAtom(1), MolBond.TRIPLE));
        assertFalse(fix(markush(1, MolBond.DOUBLE), saturated, true, true));
    }

    @Test
    public void bridgeTakesOneTypeFromEachSide() {
        RgMolecule mark = markush(1, MolBond.SINGLE);
        addRgroupAtom(mark, 2, MolBond.DOUBLE);
        // R3 bridges R1 and R2, so its member takes one attachment from each side: single from R1,
        // then double from R2.
        mark.setRgroupBridge(3, new RgroupBridgeId(1, 2));
        Molecule member = chain(6, 1);

        assertTrue(RgroupAttachmentFixer.fix(mark, 3, Collections.singletonList(member), true, true));
        assertArrayEquals(new int[] {MolBond.SINGLE, MolBond.DOUBLE}, pointTypes(member));

        // A second R2 atom with two attachments makes R2's atoms disagree, and the bridge fails
        // even in non-strict mode.
        addRgroupAtom(mark, 2, MolBond.SINGLE, MolBond.SINGLE);
        assertFalse(RgroupAttachmentFixer.fix(mark, 3, Collections.singletonList(chain(6, 1)), false, true));
    }

    @Test
    public void duplicateOrTakenNumbersFailTheMember() {
        Molecule duplicates = chain(6, 1);
        addPoint(duplicates, duplicates.getAtom(0), 1, MolBond.SINGLE);
        addPoint(duplicates, duplicates.getAtom(0), 1, MolBond.SINGLE);
        // Two points numbered 1 make fix return false rather than throw.
        assertFalse(fix(markush(1, MolBond.SINGLE), duplicates, true, true));

        Molecule taken = chain(6, 1);
        addPoint(taken, taken.getAtom(0), 2, MolBond.SINGLE);
        // The member already holds point 2 while the reference needs points 1 and 2; fix fails
        // and, still at 2 atoms, adds nothing.
        assertFalse(fix(markush(1, MolBond.SINGLE, MolBond.SINGLE), taken, true, true));
        assertEquals(2, taken.getAtomCount());
    }
}
