package app.support;

public final class ExtensionSchemas {
    public static final ExtensionSchema<?> a = new GeneratedExtensionSchema();
    public static final ExtensionSchema<?> b;

    static {
        // only available when the full protobuf runtime is on the classpath
        ExtensionSchema schema = null;
        try {
            schema = (ExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception unused) {
        }
        b = schema;
    }
}
