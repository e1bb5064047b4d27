package com.beldetia.search.util.rgmol;

import beldetia.marvin.util.MolImportUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;
import beldetia.struc.RgroupBridgeId;
import beldetia.struc.sgroup.NoFreeAttachmentPointException;

import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Reconstructs the implicitly defined attachment points in a Markush
 * similar to a given reference attachment points. Sometimes the original
 * attachments can't be reconstructed so the resulting structures may differ.
 */
public final class RgroupAttachmentFixer {
    private static final Logger logger = Logger.getLogger(RgroupAttachmentFixer.class.getName());

    // graph invariant options used when comparing attachment candidates
    private static final int GRINV_OPTIONS = 35;

    private RgroupAttachmentFixer() {
    }

    /**
     * Sometimes attachment points are defined implicitly without the explicit
     * markers. This method tries to restore the attachment
     * points according to the attachment points defined in the RGroup with
     * the given id in the given Markush molecule. The fix operation works
     * in place so the molecules in the members list are modified.
     * <p>
     * If the attachment points can't be reconstructed then the Molecules are
     * keept intact. The attachment points will not be in a fully correct state
     * in this case. You should delete all the attachment points then call
     * {@link MolImportUtil#addCleanedRgroupAttachmentPoints(beldetia.struc.Molecule)}
     * in case of errors.
     *
     * @param mark     A Markush molecule possibly with RGB bridges.
     * @param rgroupId Identifies the reference RGroup attachment.
     * @param members  The molecules in the R-group declaration. They will be updated.
     */
    public static void addAttachmentPoints(Molecule mark, int rgroupId, List<Molecule> members) {
        // Uses the strict reference. Unlike fix, it neither trims surplus attachment atoms nor
        // adjusts bond types, and it reports no result. Members whose attachments cannot be
        // collected are skipped.
        if (members.isEmpty()) {
            return;
        }

        int[] refBondTypes = getReferenceBondTypes(mark, rgroupId, true);
        if (refBondTypes == null) {
            return;
        }
        for (Molecule member : members) {
            MolAtom[] attachmentAtoms = collectAttachmentAtoms(member);
            if (attachmentAtoms != null) {
                addMissingAttachmentPoints(member, refBondTypes, true, attachmentAtoms);
            }
        }
    }

    /**
     * Tries to fix the attachment points of the members. The fix can fail in
     * some case due to inconsistent structure.
     *
     * @param mark                A Markus, possible with RGB bridges.
     * @param rgroupId            defines the reference RGroup attachment point.
     * @param members             R-group structures that should be fixed.
     * @param strict              Check only the strictly matching bond type sequence,
     *                            or fix the fatter part of the molecule.
     * @param strictValenceCheck  Substitute all hydrogens with the attachment points.
     * @return true if there was a consistent fix for all members.
     */
    public static boolean fix(Molecule mark, int rgroupId, List<Molecule> members, boolean strict, boolean strictValenceCheck) {
        // An empty list counts as success, while a missing or conflicting reference counts as
        // failure.
        if (members.isEmpty()) {
            return true;
        }
        int[] refBondTypes = getReferenceBondTypes(mark, rgroupId, strict);
        if (refBondTypes == null) {
            return false;
        }

        boolean allFixed = true;
        for (Molecule member : members) {
            // &= does not short-circuit, so every member is still fixed after an earlier one
            // fails.
            allFixed &= fixMember(member, refBondTypes, strictValenceCheck);
        }
        return allFixed;
    }

    /**
     * Reads the reference attachment point bond types of a Rgroup.
     * If the attachment points are in conflict then returns null.
     */
    private static int[] getReferenceBondTypes(Molecule mark, int rgroupId, boolean strict) {
        RgroupBridgeId bridgeId = findRgroupBridgeId(mark, rgroupId);

        if (bridgeId != null) {
            int[] bt1 = getSingleRgroupReferenceBondTypes(mark, bridgeId.getRgroupId1(), strict);
            int[] bt2 = getSingleRgroupReferenceBondTypes(mark, bridgeId.getRgroupId2(), strict);
            // For a bridge, each side must have exactly one attachment. The result has two
            // entries, rgroupId1 first, e.g. {1} and {2} give {1, 2}.
            return bt1 == null || bt1.length != 1 || bt2 == null || bt2.length != 1 ? null :  Ints.concat(bt1, bt2);
        }
        else {
            return getSingleRgroupReferenceBondTypes(mark, rgroupId, strict);
        }
    }

    /**
     * Strict mode requires every R-group atom with this id to have an identical sequence.
     * Otherwise the longest sequence wins, and the first seen wins ties. Returns null when no such
     * atom exists or any type lies outside SINGLE..TRIPLE.
     */
    private static int[] getSingleRgroupReferenceBondTypes(Molecule mark, int rgroupId, boolean strict) {
        int[] refBondTypes = null;
        for (MolAtom atom : mark.getAtomArray()) {
            if (atom.getAtno() == 134 && atom.getRgroup() == rgroupId) { // R-group atom
                if (refBondTypes == null) {
                    refBondTypes = RgroupAttachmentChecker.collectAttachmentBondTypes(atom);
                } else {
                    int[] bondTypes = RgroupAttachmentChecker.collectAttachmentBondTypes(atom);
                    if (strict) {
                        if (!Arrays.equals(bondTypes, refBondTypes)) {
                            return null;
                        }
                    } else {
                        if (bondTypes.length > refBondTypes.length) {
                            refBondTypes = bondTypes;
                        }
                    }
                }
            }
        }
        
        if (refBondTypes != null) {
            for (int bt : refBondTypes) {
                if (bt < MolBond.SINGLE || bt > MolBond.TRIPLE) {
                    return null;
                }
            }
        }
        
        return refBondTypes;
    }

    private static RgroupBridgeId findRgroupBridgeId(Molecule mark, int rgroupId) {
        if (mark instanceof RgMolecule) {
            RgMolecule rgMol = (RgMolecule) mark;
            // The id is turned into an R-group index before the bridge lookup.
            return rgMol.findRgroupBridgeId(rgMol.findRgroupIndex(rgroupId));            
        } else {
            return null;
        }
    }

    private static boolean fixMember(Molecule member, int[] refBondTypes, boolean strictValenceCheck) {
        MolAtom[] attachmentAtoms = collectAttachmentAtoms(member);
        if (attachmentAtoms == null) {
            return false;
        }
        // Trimming comes first, so later steps see at most as many attachment atoms as there are
        // reference bonds.
        attachmentAtoms = removeSuperfluousAttachmentAtoms(member, attachmentAtoms, refBondTypes.length);
        if (!adjustBondTypes(refBondTypes, strictValenceCheck, attachmentAtoms)) {
            return false;
        }
        return addMissingAttachmentPoints(member, refBondTypes, strictValenceCheck, attachmentAtoms);
    }

    private static MolAtom[] collectAttachmentAtoms(Molecule member) {
        try {
            return MolImportUtil.getAttachments(member);
        } catch (IllegalArgumentException e) {
            logger.finest(e.getMessage());
            return null;
        }
    }

    private static MolAtom[] removeSuperfluousAttachmentAtoms(Molecule member, MolAtom[] attachmentAtoms, int refAttachmentCount) {
        // Attachment atoms past the reference count are deleted from the member, e.g. 3 found
        // against 2 references removes the third.
        if (attachmentAtoms.length > refAttachmentCount) {
            for (int i = refAttachmentCount; i < attachmentAtoms.length; ++i) {
                member.removeAtom(attachmentAtoms[i]);
            }
            attachmentAtoms = Arrays.copyOf(attachmentAtoms, refAttachmentCount);
        }
        return attachmentAtoms;
    }

    private static boolean adjustBondTypes(int[] refBondTypes, boolean strictValenceCheck, MolAtom[] attachmentAtoms) {
        int commonAttachmentCount = Math.min(refBondTypes.length, attachmentAtoms.length);
        for (int i = 0; i < commonAttachmentCount; ++i) {
            MolAtom atom = attachmentAtoms[i];

            // Each attachment atom must hang on exactly one bond.
            if (atom.getBondCount() != 1) {
                return false;
            }
            MolBond bond = atom.getBond(0);
            int bondType = bond.getType();
            if (bondType != refBondTypes[i]) {
                MolAtom otherAtom = bond.getOtherAtom(atom);
                // Raising the order needs enough free valence on the neighbour, e.g. single to
                // double needs at least 1. Lowering always passes this test. A bond is changed
                // only when every earlier check passed.
                if (bondType < MolBond.SINGLE || bondType > MolBond.TRIPLE ||
                        refBondTypes[i] > bondType + getFreeValence(otherAtom, strictValenceCheck)) {
                    return false;
                }
                bond.setType(refBondTypes[i]);
            }
        }
        return true;
    }

    private static boolean addMissingAttachmentPoints(Molecule member, int[] refBondTypes, boolean strictValenceCheck, MolAtom[] attachmentAtoms) {
        int commonAttachmentCount = Math.min(refBondTypes.length, attachmentAtoms.length);
        int refAttachmentCount = refBondTypes.length;
        if (commonAttachmentCount < refAttachmentCount) {
            List<MolAtom> atoms = collectNonAttachmentAtoms(member);

            // Higher orders are placed first, before single attachments use up valence. Candidates
            // are recollected for each point, so earlier placements are taken into account. The
            // attachment number is 1-based.
            for (int bondType = MolBond.TRIPLE; bondType >= MolBond.SINGLE; --bondType) {
                for (int i = commonAttachmentCount; i < refAttachmentCount; ++i) {
                    if (refBondTypes[i] == bondType) {
                        List<MolAtom> candidates = collectAttachmentCandidates(atoms, bondType, strictValenceCheck);
                        // When candidates differ in graph invariants, the placement is ambiguous
                        // and the member is reported as not fixed rather than picking one.
                        if (candidates.isEmpty() || !haveSameGraphInvariants(candidates, member)) {
                            return false;
                        }
                        try {
                            MolImportUtil.addCleanedRgroupAttachmentPoint(candidates.get(0), i + 1, bondType);
                        } catch (NoFreeAttachmentPointException ex) {
                            logger.finest(ex.getMessage());
                            return false;
                        }
                    }
                }
            }

        }
        return true;
    }

    private static boolean isChemicalAtom(MolAtom atom) {
        // atno can be negative
        return atom.getAtno() >= 1 && atom.getAtno() <= 109;
    }

    /**
     * Returns 100 when unchecked or for non-chemical atoms, which exceeds any bond type, so
     * valence never limits them. A hydrogen is free only while it has no bond.
     */
    private static int getFreeValence(MolAtom atom, boolean valenceCheck) {
        if (valenceCheck && isChemicalAtom(atom)) {
            if (atom.getAtno() == 1) { // hydrogen
                return atom.getBondCount() == 0 ? 1 : 0;
            } else {
                return atom.getImplicitHcount();
            }
        } else {
            return 100;
        }
    }

    private static List<MolAtom> collectNonAttachmentAtoms(Molecule member) {
        List<MolAtom> result = new ArrayList<MolAtom>();
        for (int i = 0; i < member.getAtomCount(); ++i) {
            MolAtom atom = member.getAtom(i);
            if (atom.getAtno() != 138) { // not an attachment point atom
                result.add(atom);
            }
        }
        return result;
    }

    private static List<MolAtom> collectAttachmentCandidates(List<MolAtom> atoms, int bondType, boolean strictValenceCheck) {
        // A one-atom member honours strictValenceCheck. Larger members always check valence.
        if (atoms.size() == 1) {
            MolAtom atom = atoms.get(0);
            return bondType <= getFreeValence(atom, strictValenceCheck) ? atoms : Collections.<MolAtom>emptyList();
        } else {
            List<MolAtom> candidates = new ArrayList<MolAtom>();
            for (MolAtom atom : atoms) {
                if (getFreeValence(atom, true) >= bondType) {
                    candidates.add(atom);
                }
            }
            return candidates;
        }
    }

    private static boolean haveSameGraphInvariants(List<MolAtom> candidates, Molecule member) {
        // A single candidate is never ambiguous.
        if (candidates.size() == 1) {
            return true;
        }

        // Invariants are indexed by atom index, so indexOf maps each candidate to its value.
        int[] grInv = new int[member.getAtomCount()];
        member.getGrinv(grInv, GRINV_OPTIONS);
        int gi = grInv[member.indexOf(candidates.get(0))];
        for (MolAtom atom : candidates) {
            if (grInv[member.indexOf(atom)] != gi) {
                return false;
            }
        }
        return true;
    }
}
