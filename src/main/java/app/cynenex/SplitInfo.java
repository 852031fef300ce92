/*
 * Abstract pairing of a split's archive file with its string id.
 */
package app.cynenex;

import java.io.File;

public abstract class SplitInfo {

    public abstract File getSplitFile();

    public abstract String getSplitId();

}
