package beldetia.marvin.util;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.sgroup.NoFreeAttachmentPointException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads and writes the attachment point atoms (atno 138) of R-group members.
 */
public final class MolImportUtil {

    private MolImportUtil() {
    }

    /**
     * Collects the attachment point atoms of an R-group member.
     *
     * @param member An R-group member.
     * @return the attachment point atoms sorted by their attachment number.
     * @throws IllegalArgumentException if two attachment points have the same number.
     */
    public static MolAtom[] getAttachments(Molecule member) {
        List<MolAtom> attachments = new ArrayList<MolAtom>();
        for (int i = 0; i < member.getAtomCount(); ++i) {
            if (member.getAtom(i).getAtno() == 138) {
                attachments.add(member.getAtom(i));
            }
        }
        Collections.sort(attachments, new Comparator<MolAtom>() {
            @Override
            public int compare(MolAtom a1, MolAtom a2) {
                return Integer.compare(a1.getAttachmentNumber(), a2.getAttachmentNumber());
            }
        });
        for (int i = 1; i < attachments.size(); ++i) {
            int number = attachments.get(i).getAttachmentNumber();
            if (number == attachments.get(i - 1).getAttachmentNumber()) {
                throw new IllegalArgumentException("Attachment point " + number + " is defined more than once");
            }
        }
        return attachments.toArray(new MolAtom[attachments.size()]);
    }

    /**
     * Adds a new attachment point atom to the molecule of the atom, bonded to the atom.
     *
     * @param atom     The atom the attachment point marks.
     * @param number   The attachment number.
     * @param bondType The type of the bond between the atom and the attachment point.
     * @throws NoFreeAttachmentPointException if the molecule already has an attachment point
     *                                        with that number.
     */
    public static void addCleanedRgroupAttachmentPoint(MolAtom atom, int number, int bondType)
            throws NoFreeAttachmentPointException {
        Molecule mol = atom.getParent();
        for (int i = 0; i < mol.getAtomCount(); ++i) {
            MolAtom other = mol.getAtom(i);
            if (other.getAtno() == 138 && other.getAttachmentNumber() == number) {
                throw new NoFreeAttachmentPointException("Attachment point " + number + " is already taken");
            }
        }
        MolAtom attachment = new MolAtom(138);
        attachment.setAttachmentNumber(number);
        mol.add(attachment);
        mol.add(new MolBond(atom, attachment, bondType));
    }
}
