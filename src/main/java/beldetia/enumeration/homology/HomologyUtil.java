package beldetia.enumeration.homology;

import beldetia.enumeration.SelectionUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;
import beldetia.util.DotfileUtil;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Homology related static functions holder class.
 */
public class HomologyUtil {

    /**
     * File base names from the user-defined group directory. Null means not scanned yet. Once
     * filled, the set is never rescanned, so files added later are not seen.
     */
    private static Set<String> userDefinedHomologiesInDir = null;

    // util class, blocking instance creation for it
    private HomologyUtil() {
        // Also stops instantiation through reflection.
        throw new AssertionError("HomologyConstants is not allowed to be instantiated.");
    }

    /**
     * Returns true if the given alias refers to a homology group that is currently handled.
     * @param     alias The symbolic alias of the homology group.
     * @return    true if handled by enumerator.
     */
    public static boolean isHandledHomology(String alias) {
        HomologyGroup g = HomologyGroup.get(alias);
        return g != null && g.isHandled();
    }

    /**
     * Returns true if the given alias refers to a homology
     * which is convertible to cycles or chains.
     * @param     alias The symbolic alias of the homology group.
     * @return    true if convertible.
     */
    public static boolean isConvertibleHomology(String alias) {
        if (alias == null) {
            return false;
        }

        // The uniform alias is used both for the built-in lookup and for the user-defined set.
        String uniformAlias = HomologyGroup.getUniformAlias(alias);
        HomologyGroup g = HomologyGroup.get(uniformAlias);
        if (g != null && g.isConvertible()) {
            return true;
        }
        // The directory is scanned only when no built-in group matched.
        initUserDefinedHomologies();
        return userDefinedHomologiesInDir.contains(uniformAlias);
    }

    private static void initUserDefinedHomologies() {
        if (userDefinedHomologiesInDir != null) {
            return;
        }
        // The set is assigned before scanning, so a missing directory or a failed listing leaves
        // it empty and the scan is not retried.
        userDefinedHomologiesInDir = new HashSet<String>();
        File dir = DotfileUtil.getDotFile("homology/user_def_groups");
        if (dir == null) {
            return;
        }
        String[] files = dir.list();
        if (files == null) {
            return;
        }

        for (String f : files) {
            // Only names with exactly one dot and a lowercase "mrv" extension count. "a.b.mrv" and
            // "x.MRV" are skipped. The base name is stored as is, so it must already be in uniform
            // form to match.
            String[] name = f.split("\\.");
            if (name.length == 2 && name[1].equals("mrv")) {
                userDefinedHomologiesInDir.add(name[0]);
            }
        }
    }

    /**
     * Returns true if the given alias is a homology alias.
     * @param alias       The symbolic alias of the homology group.
     * @return            true if alias is a homology alias.
     */
    public static boolean isHomology(String alias) {
        // The built-in lookup takes the raw alias, while the user-defined check takes its uniform
        // form.
        HomologyGroup g = HomologyGroup.get(alias);
        if (g != null) {
            return true;
        }
        initUserDefinedHomologies();
        return userDefinedHomologiesInDir.contains(HomologyGroup.getUniformAlias(alias));
    }

    /**
     * Determine if the group has a handled atomic or chain or cycle pattern
     * description.
     * @param    alias  The symbolic alias of the homology group.
     */
    public static boolean isAtomicHomology(String alias) {
        HomologyGroup g = HomologyGroup.get(alias);
        return g != null && g.isAtomic();
    }

    public static boolean isFullCyclicHomology(String alias) {
        HomologyGroup g = HomologyGroup.get(alias);
        return g != null && g.isFullCyclic();
    }

    public static boolean isCyclicHomology(String alias) {
        HomologyGroup g = HomologyGroup.get(alias);
        return g != null && g.isCyclic();
    }

    /**
     * Search for selected homologies in target molecule. The returning value
     * is true if the target contains homology groups.
     */
    public static boolean containsHomology(Molecule target) {
        if(target == null){
            return false;
        }

        // For an RgMolecule, the root and every member of every R-group are searched.
        if (target instanceof RgMolecule) {
            return hasRgMolHomology((RgMolecule) target);
        }
        else {
            return hasMolHomology(target);
        }
    }

    private static boolean hasRgMolHomology(RgMolecule target) {

        if(hasMolHomology(target.getRoot())){
            return true;
        }

        int rgroupCount = target.getRgroupCount();

        for(int i = 0; i < rgroupCount; i++){

            int rgroupMemberCount = target.getRgroupMemberCount(i);

            for(int j = 0; j < rgroupMemberCount; j++){
                if( hasMolHomology(target.getRgroupMember(i,j)) ){
                    return true;
                }
            }
        }
        return false;
    }
    
    private static boolean hasMolHomology(Molecule target){
        if(target == null){
            return false;
        }

        for(int i = 0; i < target.getAtomCount(); i++)
        {
            MolAtom atom = target.getAtom(i);
            String alias = atom.getAliasstr();
            // Only pseudo atoms with a homology alias that SelectionUtil.isSelected accepts count.
            // Unselected homology atoms are ignored.
            if(atom.isPseudo() && alias != null && isHomology(alias) &&
            SelectionUtil.isSelected(atom)){
                return true;
            }
        }
        return false;
    }

    /**
     * Return the standard name for a parsed homology label.
     * @param hgName      The original homology group name.
     * @return            standard name of the homology group.
     */
    public static String getStandardHomologyName(String hgName) {
        String uniformAlias = HomologyGroup.getUniformAlias(hgName);
        HomologyGroup g = HomologyGroup.get(hgName);

        if (g != null) {
            // The first alias the group's collection yields is taken as the standard name.
            return g.getAliasNames().iterator().next();
        }
        // A name that matches no group comes back in uniform form.
        return uniformAlias;
    }

    /**
     * Return a collection of all alternative alias names for a valid homology name.
     * @param hgName      The homology group name.
     * @return            All possible aliases of the homology giving a same homology group.
     */
    public static Collection<String> getAlternativeHomologyNames(String hgName) {
        String uniformAlias = HomologyGroup.getUniformAlias(hgName);

        HomologyGroup g = HomologyGroup.get(hgName);
        if (g != null) {
            return g.getAliasNames();
        }
        // An unknown name gives a one-element set holding its uniform form.
        Set<String> ret = new HashSet<String>();
        ret.add(uniformAlias);
        return ret;
    }


}
