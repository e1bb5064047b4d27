package beldetia.struc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An atom of a molecule. Chemical atoms have atomic numbers 1 to 109; 134 is an R-group atom,
 * 136 a pseudo atom and 138 an attachment point atom of an R-group member.
 */
public class MolAtom {
    private final int atno;
    private int rgroup;
    private int attachmentNumber;
    private String aliasstr;
    private boolean selected;
    private Molecule parent;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    /** The bonds in the order they were added; kept by Molecule. */
    final List<MolBond> bonds = new ArrayList<MolBond>();

    public MolAtom(int atno) {
        this.atno = atno;
    }

    public int getAtno() {
        return atno;
    }

    /**
     * The R-group id of an R-group atom.
     */
    public int getRgroup() {
        return rgroup;
    }

    public void setRgroup(int rgroup) {
        this.rgroup = rgroup;
    }

    /**
     * The attachment number (1, 2, ...) of an attachment point atom.
     */
    public int getAttachmentNumber() {
        return attachmentNumber;
    }

    public void setAttachmentNumber(int attachmentNumber) {
        this.attachmentNumber = attachmentNumber;
    }

    public boolean isPseudo() {
        return atno == 136;
    }

    /**
     * The alias of a pseudo atom, e.g. "Alkyl".
     */
    public String getAliasstr() {
        return aliasstr;
    }

    public void setAliasstr(String aliasstr) {
        this.aliasstr = aliasstr;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The molecule that the atom was added to.
     */
    public Molecule getParent() {
        return parent;
    }

    void setParent(Molecule parent) {
        this.parent = parent;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void putProperty(String name, Object value) {
        properties.put(name, value);
    }

    public int getBondCount() {
        return bonds.size();
    }

    public MolBond getBond(int i) {
        return bonds.get(i);
    }

    /**
     * The usual valence of a chemical atom less the sum of its bond orders, never below 0.
     * Elements outside the valence table and atoms that are not chemical give 0.
     */
    public int getImplicitHcount() {
        int hcount = getUsualValence(atno);
        for (MolBond bond : bonds) {
            hcount -= bond.getType();
        }
        return Math.max(hcount, 0);
    }

    private static int getUsualValence(int atno) {
        switch (atno) {
        case 1: case 9: case 17: case 35: case 53: // H, F, Cl, Br, I
            return 1;
        case 8: case 16: // O, S
            return 2;
        case 5: case 7: case 15: // B, N, P
            return 3;
        case 6: case 14: // C, Si
            return 4;
        default:
            return 0;
        }
    }
}
