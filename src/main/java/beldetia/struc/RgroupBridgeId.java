package beldetia.struc;

/**
 * The two R-groups whose positions the members of a bridge R-group join.
 */
public final class RgroupBridgeId {
    private final int rgroupId1;
    private final int rgroupId2;

    public RgroupBridgeId(int rgroupId1, int rgroupId2) {
        this.rgroupId1 = rgroupId1;
        this.rgroupId2 = rgroupId2;
    }

    public int getRgroupId1() {
        return rgroupId1;
    }

    public int getRgroupId2() {
        return rgroupId2;
    }
}
