/* Stand-in for the switch map R8 made for a layout library's custom attribute types (the library's copy is ad/style/StyleAttribute; not served under these names). */
package attribute;

public final class AttributeTypeResolver {
    /** The value field a type fills: the types 1 int, 2 float, 3 colour, 4 colour drawable, 5 string, 6 boolean, 7 dimension go to cases 0 to 6. */
    public static int resolveType(int type) {
        return type - 1;
    }
}
