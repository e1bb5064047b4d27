package beldetia.enumeration.homology;

import beldetia.common.util.IntRange;
import beldetia.struc.MolAtom;

import java.util.ArrayList;
import java.util.List;

/**
 * Each nested class names one reserved atom property and decides which pseudo atoms may carry it.
 */
public final class HomologyPropertyTypes {
    /**
     * The static utility methods, and some static constans of categorizing
     * homologies according to their branching property: straight or branched.
     */
    public static final class Branching {
        public static final String   ATOM_PROPERTY_NAME = "BRANCHING";
        public static final String   STRAIGHT           = "STR";
        public static final String   BRANCHED           = "BRA";

        /**
         * Non-pseudo atoms never qualify; for pseudo atoms only the alias string decides.
         */
        public static final boolean isApplicableOnAtom(MolAtom atom) {
            if(!atom.isPseudo())return false;
            return isApplicableOnAtomWithAliasString(atom.getAliasstr());
        }

        public static final boolean isApplicableOnAtomWithAliasString(String alias) {
            // ANY_GROUP is accepted here and also by Saturation and RingType, so such an atom can
            // take all three category properties.
            return HomologyGroup.ALKYL.is(alias)||
                   HomologyGroup.ALKENYL.is(alias)||
                   HomologyGroup.ALKYNYL.is(alias)||
                   HomologyGroup.CARBON_TREE.is(alias)||
                   HomologyGroup.ANY_GROUP.is(alias);
        }

    }
    /**
     * The static utility methods, and some static constans of categorizing
     * homologies according to their saturation property: saturated or unsaturated.
     */

    public static final class Saturation {
        public static final String   ATOM_PROPERTY_NAME = "SATURATION";
        public static final String   SATURATED          = "SAT";
        public static final String   UNSATURATED        = "UNS";

        public static final boolean isApplicableOnAtom(MolAtom atom) {
            if(!atom.isPseudo())return false;
            return isApplicableOnAtomWithAliasString(atom.getAliasstr());
        }

        public static final boolean isApplicableOnAtomWithAliasString(String alias) {
            return HomologyGroup.CARBO_ALICYCLYL.is(alias)||
                   HomologyGroup.HETERO_MONO_ALICYCLYL.is(alias)||
                   HomologyGroup.FUSED_HETERO_CYCLYL.is(alias)||
                   HomologyGroup.CYCLYL.is(alias)||
                   HomologyGroup.ANY_GROUP.is(alias);

        }

    }

    /**
     * The static utility methods, and some static constans of categorizing
     * homologies according to their ring type property: monocyclic or fused.
     */
    public static final class RingType {
        public static final String ATOM_PROPERTY_NAME = "RINGTYPE";
        public static final String MONOCYCLIC         = "MON";
        public static final String FUSED              = "FU";

        public static final boolean isApplicableOnAtom(MolAtom atom) {
            if(!atom.isPseudo())return false;
            return isApplicableOnAtomWithAliasString(atom.getAliasstr());
        }

        public static final boolean isApplicableOnAtomWithAliasString(String alias) {
            return HomologyGroup.CARBO_ALICYCLYL.is(alias)||
                   HomologyGroup.CARBO_ARYL.is(alias)||
                   HomologyGroup.CYCLYL.is(alias)||
                   HomologyGroup.ANY_GROUP.is(alias);
        }

    }
    /**
     * The static utility methods, and some static constans of
     * setting the size property of a homology group.
     * The possible values are high, middle and low.
     */
    public static final class Size {
        public static final String   ATOM_PROPERTY_NAME = "SIZE";
        public static final String   SEPARATOR = " ";
        public static final String   HIGH      = "HI";
        public static final String   MIDDLE    = "MID";
        public static final String   LOW       = "LO";

        /**
         * Returns null when no level or every level is selected. Tokens always come in the order
         * LO, MID, HI, e.g. (true, false, true) gives "LO HI".
         */
        public static final String getPropertyString(boolean low,boolean middle,boolean high) {
            if( !low && !middle && !high)return null;
            else if( low &&  middle &&  high)return null;
            StringBuffer size = new StringBuffer();
            if( low ){
                size.append(LOW);
            }
            if( middle ){
                // The separator goes only between tokens, so the result has no leading or trailing
                // space.
                if(size.length()>0) size.append(SEPARATOR);
                size.append(MIDDLE);
            }
            if( high ){
                if( size.length() > 0 ) size.append(SEPARATOR);
                size.append(HIGH);
            }
            return new String( size );
        }

        /**
         * Size applies to exactly the same atoms as Branching.
         */
        public static final boolean isApplicableOnAtom(MolAtom atom) {
            return Branching.isApplicableOnAtom(atom);
        }

    }

    /**
     * The static utility methods, and some static constans of
     * setting the number of deuter and tritium atoms in a homology group.
     */
    public static final class DeuteriumTritium {
        public static final String ATOM_PROPERTY_NAME = "DTCOUNT";

        /**
         * Applies to pseudo atoms with any homology alias, including user-defined ones, except
         * atomic homologies.
         */
        public static final boolean isApplicableOnAtom(MolAtom atom) {
            return atom.isPseudo() &&
                   HomologyUtil.isHomology(atom.getAliasstr())&&
                  !HomologyUtil.isAtomicHomology(atom.getAliasstr());
        }

        /**
         * The parts are not checked, e.g. ("1", "2") gives "D1T2".
         */
        public static final String getPropertyString(String deuterium,String tritium){
            return "D"+deuterium+"T"+tritium;
        }

        public static final boolean isValidPropertyString(String value){
            // Splits on D or T in either case. "D1T2" yields "", "1" and "2". Empty pieces are
            // skipped, so the leading letter and an absent count are accepted. A string with no
            // letter at all passes if it is a valid range. A null value throws.
            String[] split = value.split("D|T|d|t");
            for( String s : split ){                
                if( s.length() != 0 && !IntRange.isValidRangeString(s) ) return false;
            }
            return true;
        }

    }

    /**
     * The static utility methods, and some static constans of textual annotation
     * related to a homology atom. This property is ment to contain an arbitrary
     * text related to the semantics of the homology group case.
     */
    public static final class Textnotes {
        public static final String ATOM_PROPERTY_NAME = "TEXTNOTES";
        public static final String SEPARATOR          = ", *";

        public static final boolean isApplicableOnAtom(MolAtom atom) {
            return atom.isPseudo() &&
                   HomologyUtil.isHomology(atom.getAliasstr())&&
                  !HomologyUtil.isAtomicHomology(atom.getAliasstr());
        }

        public static final boolean isValidPropertyString(String value){
            // Builds a throwaway pseudo atom with the value and lets HomologyProperties parse it.
            // Any exception during parsing counts as invalid.
            MolAtom atom = new MolAtom(136);
            atom.setAliasstr("CHK");
            atom.putProperty(ATOM_PROPERTY_NAME,value);
            try {
                HomologyProperties prop = new HomologyProperties(atom);
                return !prop.hasPropertyErrorWithoutException();
            } catch (Exception exc) {
                return false;
            }
        }

    }


    //extracting the possible property names to be consistment with the
    //identifier strigns.
    public static String[] getApplicableReservedPropertyNames(MolAtom atom){
        // Names follow a fixed order, Branching through Textnotes. An atom that qualifies for none
        // gives an empty array.
        List <String> reservedPropertiesList = new ArrayList <String> ();
        if( Branching.isApplicableOnAtom(atom) ){
            reservedPropertiesList.add(Branching.ATOM_PROPERTY_NAME);
        }
        if( Saturation.isApplicableOnAtom(atom) ){
            reservedPropertiesList.add(Saturation.ATOM_PROPERTY_NAME);
        } 
        if( RingType.isApplicableOnAtom(atom) ){
            reservedPropertiesList.add(RingType.ATOM_PROPERTY_NAME);
        } 
        if( Size.isApplicableOnAtom(atom) ){
            reservedPropertiesList.add(Size.ATOM_PROPERTY_NAME);
        }
        if( DeuteriumTritium.isApplicableOnAtom(atom) ){
            reservedPropertiesList.add(DeuteriumTritium.ATOM_PROPERTY_NAME);
        }
        if( Textnotes.isApplicableOnAtom(atom) ){
            reservedPropertiesList.add(Textnotes.ATOM_PROPERTY_NAME);
        }
        return reservedPropertiesList.toArray(new String[0]);
    }

    /**
     * All six names in the same order as above, whatever the atom.
     */
    public static String[] getAllReservedPropertyNames() {
        List<String> res = new ArrayList<String>();
        res.add(HomologyPropertyTypes.Branching.ATOM_PROPERTY_NAME);
        res.add(HomologyPropertyTypes.Saturation.ATOM_PROPERTY_NAME);
        res.add(HomologyPropertyTypes.RingType.ATOM_PROPERTY_NAME);
        res.add(HomologyPropertyTypes.Size.ATOM_PROPERTY_NAME);
        res.add(HomologyPropertyTypes.DeuteriumTritium.ATOM_PROPERTY_NAME);
        res.add(HomologyPropertyTypes.Textnotes.ATOM_PROPERTY_NAME);
        return res.toArray(new String[res.size()]);
    }

}
