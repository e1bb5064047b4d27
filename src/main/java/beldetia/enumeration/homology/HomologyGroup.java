package beldetia.enumeration.homology;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

/**
 * The built-in homology groups with their alias names, the standard name first.
 */
public enum HomologyGroup {
    // handled, convertible, atomic, cyclic, full cyclic, alias names
    ALKYL(true, true, false, false, false, "Alkyl", "CHK"),
    ALKENYL(true, true, false, false, false, "Alkenyl", "CHE"),
    ALKYNYL(true, true, false, false, false, "Alkynyl", "CHY"),
    CARBON_TREE(true, true, false, false, false, "CarbonTree"),
    ANY_GROUP(false, false, false, true, false, "AnyGroup"),
    CARBO_ALICYCLYL(true, true, false, true, true, "Carboalicyclyl"),
    HETERO_MONO_ALICYCLYL(true, true, false, true, true, "HeteroMonoAlicyclyl"),
    FUSED_HETERO_CYCLYL(true, true, false, true, true, "FusedHeterocyclyl"),
    CYCLYL(true, true, false, true, true, "Cyclyl"),
    CARBO_ARYL(true, true, false, true, true, "Carboaryl"),
    HALOGEN(true, false, true, false, false, "Halogen");

    private final boolean handled;
    private final boolean convertible;
    private final boolean atomic;
    private final boolean cyclic;
    private final boolean fullCyclic;
    private final Collection<String> aliasNames;

    HomologyGroup(boolean handled, boolean convertible, boolean atomic, boolean cyclic, boolean fullCyclic,
            String... aliasNames) {
        this.handled = handled;
        this.convertible = convertible;
        this.atomic = atomic;
        this.cyclic = cyclic;
        this.fullCyclic = fullCyclic;
        this.aliasNames = Collections.unmodifiableList(Arrays.asList(aliasNames));
    }

    /**
     * The form in which aliases are compared: trimmed and lower case. Null stays null.
     */
    public static String getUniformAlias(String alias) {
        return alias == null ? null : alias.trim().toLowerCase(Locale.ENGLISH);
    }

    /**
     * @return the group with an alias of the same uniform form, or null if there is none.
     */
    public static HomologyGroup get(String alias) {
        String uniformAlias = getUniformAlias(alias);
        for (HomologyGroup g : values()) {
            for (String name : g.aliasNames) {
                if (getUniformAlias(name).equals(uniformAlias)) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * @return true if the alias names this group.
     */
    public boolean is(String alias) {
        return get(alias) == this;
    }

    /**
     * The alias names, the standard name first.
     */
    public Collection<String> getAliasNames() {
        return aliasNames;
    }

    public boolean isHandled() {
        return handled;
    }

    public boolean isConvertible() {
        return convertible;
    }

    public boolean isAtomic() {
        return atomic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public boolean isFullCyclic() {
        return fullCyclic;
    }
}
