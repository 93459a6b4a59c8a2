/*
 * Collects a name and class-keyed properties, then freezes them into a FieldDescriptor.
 */
package encoding;

import java.util.Collections;
import java.util.HashMap;

import tasks.BootCheckTask;
import tasks.FetchTimeoutTask;

public final class FieldDescriptorBuilder {
    public HashMap<Class, Object> properties;
    public String name;

    public FieldDescriptorBuilder() {
        this.properties = new HashMap<>();
        this.name = null;
    }

    /**
     * Leaves both fields null; addEncoder creates the map when first needed and build treats null
     * as empty.
     */
    public FieldDescriptorBuilder(int i) {
    }

    public final FieldDescriptor build() {
        // The map is copied before wrapping, so later addEncoder calls on this builder do not
        // change descriptors already built.
        return new FieldDescriptor(this.name, this.properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(this.properties)));
    }

    public final void addEncoder(BootCheckTask t) {
        if (this.properties == null) {
            this.properties = new HashMap<>();
        }
        // Keyed by FetchTimeoutTask.class, so a second call replaces the earlier value.
        this.properties.put(FetchTimeoutTask.class, t);
    }
}
