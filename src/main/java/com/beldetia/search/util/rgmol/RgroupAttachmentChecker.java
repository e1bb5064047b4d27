package com.beldetia.search.util.rgmol;

import beldetia.struc.MolAtom;

/**
 * Reads the attachments of the R-group atoms in a Markush.
 */
public final class RgroupAttachmentChecker {

    private RgroupAttachmentChecker() {
    }

    /**
     * @param rgroupAtom An R-group atom.
     * @return the types of its bonds in its bond order: the first bond is attachment 1.
     */
    public static int[] collectAttachmentBondTypes(MolAtom rgroupAtom) {
        int[] bondTypes = new int[rgroupAtom.getBondCount()];
        for (int i = 0; i < bondTypes.length; ++i) {
            bondTypes[i] = rgroupAtom.getBond(i).getType();
        }
        return bondTypes;
    }
}
