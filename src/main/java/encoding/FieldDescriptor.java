/*
 * Describes one named field for encoding by pairing a name with a map of extra properties;
 * instances come from of, which uses an empty map, or from FieldDescriptorBuilder. Equality and
 * hashing cover both the name and the map.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String str, Map
                           map) {
        this.name = str;
        this.properties = map;
    }

    public static FieldDescriptorBuilder builder(String str) {
        FieldDescriptorBuilder builder = new FieldDescriptorBuilder(0);
        // The int constructor leaves properties null and build turns null into an empty map, so a
        // descriptor with no added properties equals one made by of with the same name.
        builder.properties = null;
        builder.name = str;
        return builder;
    }

    public static FieldDescriptor of(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    public final int hashCode() {
        // Consistent with equals; for name "a" (hash 97) and an empty map (hash 0) the result is
        // 97 * 31 = 3007.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        // Prints only the property values, not their class keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
