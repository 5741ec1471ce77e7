package util;

/** The names of an ad load's results, as the after-load tracking URLs report them (%%LOAD_RESULT%%). */
public final class AttributeTypeResolver {
    /** 1 loaded, 2 missing adapter, 3 timeout, any other code invalid data. */
    public static String loadResultName(int result) {
        // Zero, negative and unknown codes all map to invalid_data; this mapping never fails.
        switch (result) {
            case 1:
                return "ad_loaded";
            case 2:
                return "missing_adapter";
            case 3:
                return "timeout";
            default:
                return "invalid_data";
        }
    }
}
