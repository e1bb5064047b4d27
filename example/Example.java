/*
 * Builds a Markush whose carbon is double bonded to R1 and gives R1 one member with no attachment
 * point. It then runs RgroupAttachmentFixer.fix and prints where the member's first attachment
 * point landed and its bond type. Last, it prints the reserved property names and the homology
 * check for a lone Alkyl pseudo atom. The fix call has to come before getAttachments: with no
 * point, the returned array is empty and index 0 throws.
 */
import beldetia.enumeration.homology.HomologyPropertyTypes;
import beldetia.enumeration.homology.HomologyUtil;
import beldetia.marvin.util.MolImportUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import com.beldetia.search.util.rgmol.RgroupAttachmentFixer;

import java.util.Arrays;
import java.util.Collections;

/**
 * Fixes the attachment point of an R-group member, then classifies an Alkyl pseudo atom.
 */
public class Example {
    public static void main(String[] args) {
        // The Markush: a carbon bonded to R1 by a double bond.
        RgMolecule markush = new RgMolecule();
        MolAtom carbon = new MolAtom(6);
        MolAtom r1 = new MolAtom(134);
        r1.setRgroup(1);
        markush.add(carbon);
        markush.add(r1);
        // The bond goes into the bond lists of both atoms, so
        // RgroupAttachmentChecker.collectAttachmentBondTypes reads [2] for R1, and that is the
        // type the member's point is expected to get.
        markush.add(new MolBond(carbon, r1, MolBond.DOUBLE));

        // Its one R1 member: C-C with no attachment point.
        Molecule member = new Molecule();
        MolAtom c1 = new MolAtom(6);
        MolAtom c2 = new MolAtom(6);
        member.add(c1);
        member.add(c2);
        member.add(new MolBond(c1, c2, MolBond.SINGLE));
        markush.addRgroupMember(1, member);

        boolean fixed = RgroupAttachmentFixer.fix(markush, 1, Collections.singletonList(member), true, true);
        MolAtom point = MolImportUtil.getAttachments(member)[0];
        MolBond bond = point.getBond(0);
        System.out.println("fixed: " + fixed + "; attachment point " + point.getAttachmentNumber()
                + " on atom " + member.indexOf(bond.getOtherAtom(point))
                + " (atno " + bond.getOtherAtom(point).getAtno() + ") with bond type " + bond.getType());

        Molecule mol = new Molecule();
        // Atomic number 136 makes this a pseudo atom; the tests expect BRANCHING, SIZE, DTCOUNT
        // and TEXTNOTES for an Alkyl alias.
        MolAtom alkyl = new MolAtom(136);
        alkyl.setAliasstr("Alkyl");
        mol.add(alkyl);
        System.out.println("reserved properties of Alkyl: "
                + Arrays.toString(HomologyPropertyTypes.getApplicableReservedPropertyNames(alkyl)));
        System.out.println("contains homology: " + HomologyUtil.containsHomology(mol));
    }
}
