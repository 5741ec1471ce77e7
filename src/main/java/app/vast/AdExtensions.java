package app.vast;

/** Extensions a VAST response carries beside its ad. */
public final class AdExtensions {
    /**
     * Not instantiable: this only holds the extension types.
     */
    private AdExtensions() {}

    /** One extension entry, such as a survey. */
    public interface AdExtension {
    }
}
