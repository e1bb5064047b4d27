/*
 * Holds a bond's two atoms and its order; Molecule.add registers the bond on both atoms.
 */
package beldetia.struc;

/**
 * A bond between two atoms. The type is the bond order.
 */
public class MolBond {
    public static final int SINGLE = 1;
    public static final int DOUBLE = 2;
    public static final int TRIPLE = 3;

    final MolAtom atom1;
    final MolAtom atom2;
    private int type;

    public MolBond(MolAtom atom1, MolAtom atom2, int type) {
        this.atom1 = atom1;
        this.atom2 = atom2;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Compares by identity, so any atom other than atom1, even one not on this bond, yields atom1.
     */
    public MolAtom getOtherAtom(MolAtom atom) {
        return atom == atom1 ? atom2 : atom1;
    }
}
