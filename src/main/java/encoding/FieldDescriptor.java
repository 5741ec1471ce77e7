/*
 * Identifies a field by name plus a map of property objects keyed by class, and of(name) gives an
 * empty map. Equality and hashing combine both parts, so descriptors with equal names but
 * different properties are distinct.
 */
package encoding;

import app.vast.MessageBuilder;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public final String name;
    public final Map<Class<?>, Object> properties;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldDescriptor)) return false;

        FieldDescriptor that = (FieldDescriptor) o;

        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the name and only the property values, not their class keys.
        return MessageBuilder.create("FieldDescriptor{name=")
                .append(this.name)
                .append(", properties=").append(this.properties.values())
                .append("}")
                .toString();
    }
}
