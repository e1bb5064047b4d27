package beldetia.struc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * A molecule: atoms and the bonds between them.
 */
public class Molecule {
    private final List<MolAtom> atoms = new ArrayList<MolAtom>();

    public void add(MolAtom atom) {
        atoms.add(atom);
        atom.setParent(this);
    }

    /**
     * Adds the bond to the bonds of both its atoms.
     */
    public void add(MolBond bond) {
        bond.atom1.bonds.add(bond);
        bond.atom2.bonds.add(bond);
    }

    /**
     * Removes the atom and its bonds, from its neighbours too.
     */
    public void removeAtom(MolAtom atom) {
        for (MolBond bond : atom.bonds) {
            bond.getOtherAtom(atom).bonds.remove(bond);
        }
        atom.bonds.clear();
        atoms.remove(atom);
        atom.setParent(null);
    }

    public int getAtomCount() {
        return atoms.size();
    }

    public MolAtom getAtom(int i) {
        return atoms.get(i);
    }

    public MolAtom[] getAtomArray() {
        return atoms.toArray(new MolAtom[atoms.size()]);
    }

    public int indexOf(MolAtom atom) {
        return atoms.indexOf(atom);
    }

    /**
     * Computes the graph invariants of the atoms: two atoms get the same number exactly when the
     * graph can't tell them apart. The classes start from the atomic number and the attachment
     * number, and are refined by the neighbours' classes and bond types until their count stops
     * growing.
     *
     * @param grinv   Filled with the invariant of atom i at index i.
     * @param options Not used: this model has one kind of invariant.
     */
    public void getGrinv(int[] grinv, int options) {
        int n = atoms.size();
        String[] keys = new String[n];
        for (int i = 0; i < n; ++i) {
            MolAtom atom = atoms.get(i);
            keys[i] = atom.getAtno() + "/" + (atom.getAtno() == 138 ? atom.getAttachmentNumber() : 0);
        }
        int classCount = rank(keys, grinv);
        while (true) {
            for (int i = 0; i < n; ++i) {
                MolAtom atom = atoms.get(i);
                List<String> neighbours = new ArrayList<String>();
                for (MolBond bond : atom.bonds) {
                    neighbours.add(grinv[atoms.indexOf(bond.getOtherAtom(atom))] + "-" + bond.getType());
                }
                Collections.sort(neighbours);
                keys[i] = grinv[i] + ":" + neighbours;
            }
            int[] refined = new int[n];
            int refinedCount = rank(keys, refined);
            if (refinedCount <= classCount) {
                return;
            }
            System.arraycopy(refined, 0, grinv, 0, n);
            classCount = refinedCount;
        }
    }

    /**
     * Numbers the keys by their place among the distinct keys, and returns their count.
     */
    private static int rank(String[] keys, int[] ranks) {
        List<String> distinct = new ArrayList<String>(new TreeSet<String>(Arrays.asList(keys)));
        for (int i = 0; i < keys.length; ++i) {
            ranks[i] = distinct.indexOf(keys[i]);
        }
        return distinct.size();
    }
}
