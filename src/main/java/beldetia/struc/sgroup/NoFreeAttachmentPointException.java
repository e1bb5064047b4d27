package beldetia.struc.sgroup;

/**
 * Thrown where an attachment point can't be added because its number is already taken.
 */
public class NoFreeAttachmentPointException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoFreeAttachmentPointException(String message) {
        super(message);
    }
}
