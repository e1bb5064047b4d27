package beldetia.util;

import java.io.File;

/**
 * Finds files in the user's settings folder, .beldetia in the home folder.
 */
public final class DotfileUtil {

    private DotfileUtil() {
    }

    /**
     * @param name A path inside the settings folder, e.g. "homology/user_def_groups".
     * @return that file, or null if the user has no home folder.
     */
    public static File getDotFile(String name) {
        String home = System.getProperty("user.home");
        if (home == null) {
            return null;
        }
        return new File(new File(home, ".beldetia"), name);
    }
}
