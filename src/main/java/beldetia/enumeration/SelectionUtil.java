package beldetia.enumeration;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

/**
 * Tells which atoms of a molecule a search takes.
 */
public final class SelectionUtil {

    private SelectionUtil() {
    }

    /**
     * @return true if the atom is selected, or if no atom of its molecule is: nothing selected
     *         means the whole molecule.
     */
    public static boolean isSelected(MolAtom atom) {
        if (atom.isSelected()) {
            return true;
        }
        Molecule mol = atom.getParent();
        for (int i = 0; i < mol.getAtomCount(); ++i) {
            if (mol.getAtom(i).isSelected()) {
                return false;
            }
        }
        return true;
    }
}
