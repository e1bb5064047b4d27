package beldetia.enumeration.homology;

import beldetia.struc.MolAtom;

/**
 * The reserved homology properties of a pseudo atom, read from its atom properties.
 */
public class HomologyProperties {
    private boolean propertyError;

    /**
     * Reads the text notes of the atom; an empty note is an error.
     */
    public HomologyProperties(MolAtom atom) {
        String textnotes = (String) atom.getProperty(HomologyPropertyTypes.Textnotes.ATOM_PROPERTY_NAME);
        for (String note : textnotes.split(HomologyPropertyTypes.Textnotes.SEPARATOR, -1)) {
            if (note.trim().isEmpty()) {
                propertyError = true;
            }
        }
    }

    /**
     * @return true if a property had an error that threw no exception.
     */
    public boolean hasPropertyErrorWithoutException() {
        return propertyError;
    }
}
