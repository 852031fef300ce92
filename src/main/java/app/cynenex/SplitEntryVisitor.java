/*
 * Callback run with an open split archive and a set of its entries.
 */
package app.cynenex;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

public interface SplitEntryVisitor {
    void visit(ZipFile zipFile, Set entries) throws IOException;
}
