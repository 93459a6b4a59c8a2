/*
 * Builds a space-separated string of name/version tokens. The constructor joins a fixed set once
 * into versionString. describe then appends whatever the LibraryVersionCallback store holds at
 * call time, so versions registered after construction still appear.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class LibraryVersionList {
    public final String versionString;
    public final LibraryVersionCallback libraryVersionStore;

    public LibraryVersionList(Set<LibraryVersion> set, LibraryVersionCallback libraryVersionStore) {
        this.versionString = joinVersions(set);
        this.libraryVersionStore = libraryVersionStore;
    }

    /**
     * Joins entries as name/version, separated by single spaces, in the set's iteration order. For
     * example, entries core 1.0 and ktx 2.1 give core/1.0 ktx/2.1, and no separator follows the
     * last entry.
     */
    public static String joinVersions(Set<LibraryVersion> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            stringBuilder.append(libraryVersion.libraryName);
            stringBuilder.append('/');
            stringBuilder.append(libraryVersion.version);
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    public final String describe() {
        LibraryVersionCallback store = this.libraryVersionStore;
        // Snapshots of the registered versions are taken under the set's own lock.
        Set<LibraryVersion> versions;
        synchronized ((Set) store.libraryVersions) {
            versions = Collections.unmodifiableSet(new LinkedHashSet<LibraryVersion>((Set<LibraryVersion>) store.libraryVersions));
        }
        // With no registered versions the fixed string is returned alone, so no trailing space is
        // added.
        if (versions.isEmpty()) {
            return this.versionString;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.versionString);
        stringBuilder.append(' ');
        Set<LibraryVersion> currentVersions;
        synchronized ((Set) store.libraryVersions) {
            currentVersions = Collections.unmodifiableSet(new LinkedHashSet<LibraryVersion>((Set<LibraryVersion>) store.libraryVersions));
        }
        stringBuilder.append(joinVersions(currentVersions));
        return stringBuilder.toString();
    }
}
