package beldetia.struc;

import java.util.ArrayList;
import java.util.List;

/**
 * A Markush structure. Its own atoms are the root structure, where the R-group atoms stand; the
 * R-group definitions hold the member molecules of each R-group id.
 */
public class RgMolecule extends Molecule {
    private final List<Rgroup> rgroups = new ArrayList<Rgroup>();

    private static final class Rgroup {
        private final int id;
        private final List<Molecule> members = new ArrayList<Molecule>();
        private RgroupBridgeId bridgeId;

        private Rgroup(int id) {
            this.id = id;
        }
    }

    public Molecule getRoot() {
        return this;
    }

    public int getRgroupCount() {
        return rgroups.size();
    }

    public int getRgroupMemberCount(int index) {
        return rgroups.get(index).members.size();
    }

    public Molecule getRgroupMember(int index, int j) {
        return rgroups.get(index).members.get(j);
    }

    /**
     * @return the index of the R-group definition with the given id, or -1 if there is none.
     */
    public int findRgroupIndex(int rgroupId) {
        for (int i = 0; i < rgroups.size(); ++i) {
            if (rgroups.get(i).id == rgroupId) {
                return i;
            }
        }
        return -1;
    }

    public void addRgroupMember(int rgroupId, Molecule member) {
        getRgroup(rgroupId).members.add(member);
    }

    /**
     * Declares the R-group with the given id a bridge between the two R-groups of the bridge id.
     */
    public void setRgroupBridge(int rgroupId, RgroupBridgeId bridgeId) {
        getRgroup(rgroupId).bridgeId = bridgeId;
    }

    /**
     * @return the bridge id of the R-group at the index, or null for a plain R-group and for -1.
     */
    public RgroupBridgeId findRgroupBridgeId(int index) {
        return index < 0 ? null : rgroups.get(index).bridgeId;
    }

    private Rgroup getRgroup(int rgroupId) {
        int index = findRgroupIndex(rgroupId);
        if (index >= 0) {
            return rgroups.get(index);
        }
        Rgroup rgroup = new Rgroup(rgroupId);
        rgroups.add(rgroup);
        return rgroup;
    }
}
