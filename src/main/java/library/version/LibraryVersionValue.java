/*
 * Immutable implementation of LibraryVersion; both fields must be non-null, and equality, hashing
 * and toString are built from them.
 */
package library.version;


import java.util.Objects;

public final class LibraryVersionValue extends LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersionValue(String libraryName, String version) {
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    public boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            return true;
        }
        // Equality accepts any LibraryVersion, comparing through its accessors, so it matches
        // other implementations with the same name and version.
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (!this.libraryName.equals(libraryVersion.libraryName()) || !this.version.equals(libraryVersion.version())) {
                equal = false;
            } else {
                equal = true;
            }
            return equal;
        }
        return false;
    }

    public int hashCode() {
        // Mixes the two hashes with the constant 1000003; the int multiplication wraps silently on
        // overflow, and equal objects still get equal hashes.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String libraryName() {
        return this.libraryName;
    }

    public String toString() {
        // For name "core" and version "v" this yields "LibraryVersion{libraryName=core,
        // version=v}".
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        builder.append(this.version);
        builder.append("}");
        return builder.toString();
    }

    public String version() {
        return this.version;
    }
}
