/*
 * Value holder pairing a split's file with its id. Equality and hashing use both fields, and
 * equals accepts any SplitInfo with the same pair.
 */
package app.cynenex;

import java.io.File;
import java.util.Objects;


public final class SplitFileInfo extends SplitInfo {
    public final File splitFile;
    public final String splitId;

    public SplitFileInfo(File splitFile, String splitId) {
        this.splitFile = splitFile;
        // Only splitId is null-checked; a null id fails here with the message "Null splitId".
        Objects.requireNonNull(splitId, "Null splitId");
        this.splitId = splitId;
    }

    @Override
    public final File getSplitFile() {
        return this.splitFile;
    }

    @Override
    public final String getSplitId() {
        return this.splitId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        // Comparison goes through the SplitInfo getters, so another subclass with the same file
        // and id is equal.
        if (o instanceof SplitInfo) {
            SplitInfo splitInfo = (SplitInfo) o;
            return this.splitFile.equals(splitInfo.getSplitFile()) && this.splitId.equals(splitInfo.getSplitId());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both hashes as (fileHash XOR 1000003) times 1000003, then XOR idHash. The
        // multiplication wraps on int overflow.
        return (this.splitFile.hashCode() ^ 1000003) * 1000003 ^ this.splitId.hashCode();
    }

    @Override
    public final String toString() {
        return "SplitFileInfo{splitFile=" + this.splitFile.toString() + ", splitId=" + this.splitId + "}";
    }
}
