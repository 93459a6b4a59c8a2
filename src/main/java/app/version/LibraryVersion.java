/*
 * Immutable name and version pair with value equality. Both parts are required: a null for either
 * throws NullPointerException with a message naming the missing part.
 */
package app.version;

import outline.StringOutlines;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two string hashes with the constant 1000003. The name hash is XORed with it,
        // then multiplied by it with int overflow wrapping, then XORed with the version hash.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LibraryVersion{libraryName=");
        stringBuilder.append(this.libraryName);
        stringBuilder.append(", version=");
        // Output has the form LibraryVersion{libraryName=core, version=1.0}, with StringOutlines
        // appending the version and the closing brace.
        return StringOutlines.appendAndClose(stringBuilder, this.version, "}");
    }
}
